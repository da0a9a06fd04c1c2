/*
 * Represents one product term: the coefficient cc times x, y and z raised to poX, poY and poZ,
 * times exp of the Poly exp, where an empty exp stands for exp(0) and so for no exp factor. Poly
 * keeps a list of these terms. It uses fit and merge to combine like terms, and mul to multiply
 * terms by adding powers and exp arguments. It uses clonexyz to make the deep copies that
 * arithmetic and differentiation work on. printFactor renders everything except the coefficient.
 */
import java.math.BigInteger;
import java.util.ArrayList;

public class Coefficient {
    private BigInteger poX;
    private BigInteger poY;
    private BigInteger poZ;
    private BigInteger cc;
    private Poly exp;

    public void mulc(BigInteger ccc) {
        this.cc = this.cc.multiply(ccc);
    }

    public boolean expz() {
        // Poly.equals simplifies both sides first, so only an exp with no nonzero terms counts as
        // empty.
        return this.exp.equals(new Poly());
    }

    /**
     * Chain-rule part of a derivative: a full copy of the term is multiplied by the derivative of
     * its exp argument; for 3x*exp(y^2) by y that derivative is 2y, and the product gives
     * 6xy*exp(y^2).
     */
    public Poly toExpDiff(Character c) {
        BigInteger zero = BigInteger.ZERO;
        Coefficient now = new Coefficient(zero, zero, zero, zero);
        now.clonexyz(this, zero, zero, zero);
        Poly pre = new Poly();
        pre.addFactor(now);
        return pre.Poly_multiply(this.exp.polyToDiff(c));
    }

    /**
     * Overwrites this term with aim's powers lowered by x, y and z, as the power rule needs; exp
     * is rebuilt through myclone with new Coefficient objects, and this term's exp must already be
     * non-null.
     */
    public void clonexyz(Coefficient aim, BigInteger x, BigInteger y, BigInteger z) {
        this.poX = aim.poX.subtract(x);
        this.poY = aim.poY.subtract(y);
        this.poZ = aim.poZ.subtract(z);
        this.cc = aim.cc;
        this.exp.myclone(aim.exp);
    }

    public String printV(String str, BigInteger num) {
        if (num.equals(BigInteger.ZERO)) return "";
        else if (num.equals(BigInteger.ONE)) return str;
        else return str + "^" + num;
    }

    public String printFactor() {
        ArrayList<String> list = new ArrayList<>();
        list.add(printV("x", this.poX));
        list.add(printV("y", this.poY));
        list.add(printV("z", this.poZ));
        String vs = this.exp.printE();
        if (!vs.isEmpty()) list.add(vs);
        StringBuilder sb = new StringBuilder();
        int tag = 0;
        // tag turns 1 after the first non-empty part, so '*' goes only between parts: powers 2, 1,
        // 0 give "x^2*y", and a constant term gives "".
        for (String v : list) {
            if (!v.isEmpty()) {
                if (tag == 1) sb.append("*");
                sb.append(v);
                tag = 1;
            }
        }
        return sb.toString();
    }

    public void setC(BigInteger cc) {
        this.cc = cc;
    }

    public void addExp(Poly poly) {
        this.exp = poly;
    }

    public Coefficient(BigInteger poX, BigInteger poY, BigInteger poZ, BigInteger cc) {
        this.cc = cc;
        this.poX = poX;
        this.poY = poY;
        this.poZ = poZ;
        this.exp = new Poly();
    }

    public Coefficient(BigInteger poX, BigInteger poY, BigInteger poZ, BigInteger cc, Poly exp) {
        this.cc = cc;
        this.poX = poX;
        this.poY = poY;
        this.poZ = poZ;
        this.exp = exp;
    }

    public void reverse() {
        this.cc = this.cc.negate();
    }

    public boolean fit(Coefficient aim) {
        return this.poX.equals(aim.poX) && this.poY.equals(aim.poY) &&
                this.poZ.equals(aim.poZ) && this.exp.equals(aim.exp);
    }

    public void merge(Coefficient aim) {
        this.cc = this.cc.add(aim.cc);
    }

    public Coefficient mul(Coefficient aim) {
        BigInteger zero = BigInteger.ZERO;
        // A zero factor gives an all-zero term, which simplify later removes.
        if (this.cc.equals(zero) | aim.cc.equals(zero)) {
            return new Coefficient(zero, zero, zero, zero);
        }
        else {
            return new Coefficient(this.poX.add(aim.poX),this.poY.add(aim.poY),
                    this.poZ.add(aim.poZ),this.cc.multiply(aim.cc), this.exp.Poly_add(aim.exp));
        }
    }

    public BigInteger getX() {
        return this.poX;
    }

    public BigInteger getY() {
        return this.poY;
    }

    public BigInteger getZ() {
        return this.poZ;
    }

    public BigInteger getC() {
        return this.cc;
    }
}
