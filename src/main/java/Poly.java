/*
 * Holds a sum of Coefficient terms and provides the arithmetic the Parser builds on: addition that
 * merges like terms, subtraction, multiplication, repeated-squaring powers and differentiation by
 * product and chain rules. Results start from a deep copy of the left operand, though unmatched
 * terms of a right operand are appended as the same objects. Printing drops zero terms, sorts by
 * coefficient and renders each term. An exp argument goes through printE, which compares a
 * gcd-factored form, a plain form and, while Time allows, groupings searched by Print from the
 * divisors of getAllFactor.
 */
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;

public class Poly {
    /**
     * Zero-coefficient terms may linger until simplify, and like terms combine only when they pass
     * through Poly_add.
     */
    private ArrayList<Coefficient> poly = new ArrayList<>();

    public void addFactor(Coefficient fresh) {
        poly.add(fresh);
    }

    public Poly polyToDiff(Character c) {
        Poly res = new Poly();
        for (Coefficient to : this.poly) {
            if (!to.getC().equals(BigInteger.ZERO)) {
                res = res.Poly_add(this.termToDiff(to, c));
            }
        }
        return res;
    }

    /**
     * Replaces this list with fresh copies of c's terms; clonexyz copies nested exp arguments the
     * same way, so no Coefficient object is shared with c.
     */
    public void myclone(Poly c) {
        BigInteger zero = BigInteger.ZERO;
        this.poly.clear();
        for (Coefficient u : c.poly) {
            Coefficient now = new Coefficient(zero, zero, zero, zero);
            now.clonexyz(u, zero, zero, zero);
            this.poly.add(now);
        }
    }

    // Derivative of a single term with respect to c
    public Poly termToDiff(Coefficient to, Character c) {
        BigInteger one = BigInteger.ONE;
        BigInteger zero = BigInteger.ZERO;
        Coefficient x = new Coefficient(zero, zero, zero, zero);
        // Only the branch matching c can run: it lowers that power by one and multiplies by the
        // old power, so 4x^3 by x gives 12x^2; with a zero power x stays an all-zero term that
        // Poly_add's simplify removes.
        if (!to.getX().equals(BigInteger.ZERO) &&
                c.equals('x')) {
            x.clonexyz(to, one, zero, zero);
            x.mulc(to.getX());
        }
        if (!to.getY().equals(BigInteger.ZERO) &&
                c.equals('y')) {
            x.clonexyz(to, zero, one, zero);
            x.mulc(to.getY());
        }
        if (!to.getZ().equals(BigInteger.ZERO) &&
                c.equals('z')) {
            x.clonexyz(to, zero, zero, one);
            x.mulc(to.getZ());
        }
        Poly ans = new Poly();
        ans.addFactor(x);
        // Adds the chain-rule part, which is empty when the term has no exp argument.
        ans = ans.Poly_add(to.toExpDiff(c));
        return ans;
    }

    /**
     * Compares terms as multisets. Each term of this must pair with a still-unpaired term of o
     * that has the same powers, exp and coefficient, and every term of o must end up paired. Both
     * sides are simplified in place first, but unmerged like terms still count, so [x, x] and [2x]
     * differ.
     */
    public boolean equals(Poly o) {
        this.simplify();
        o.simplify();
        if (this == o) return true;
        int []tag = new int[5000];
        for (int i = 0;i < 5000;i++) tag[i] = 0;
        for (Coefficient x : this.poly) {
            int i = 0;
            int pair = 0;
            for (Coefficient y : o.poly) {
                i++;
                if (tag[i] != 1) {
                    if (x.fit(y) && x.getC().equals(y.getC())) {
                        tag[i] = 1;
                        pair = 1;
                        break;
                    }
                }
            }
            if (pair == 0) {
                return false;
            }
        }
        int i = 0;
        for (Coefficient y : o.poly) {
            i++;
            if (tag[i] == 0) return false;
        }
        return true;
    }

    /**
     * Wraps this Poly as the exp argument of one term with coefficient 1, sharing the object
     * rather than copying it; an empty Poly gives the constant 1, since exp(0) is 1.
     */
    public Poly polyToExp() {
        Poly pow = new Poly();
        BigInteger zero = BigInteger.ZERO;
        if (this.poly.isEmpty()) {
            pow.poly.add(new Coefficient(zero, zero, zero, BigInteger.ONE));
        }
        else {
            Coefficient v = new Coefficient(zero, zero, zero, BigInteger.ONE);
            v.addExp(this);
            pow.poly.add(v);
        }
        return pow;
    }

    public void add(BigInteger a, BigInteger b, BigInteger c, BigInteger d) {
        poly.add(new Coefficient(a, b, c, d));
    }

    public void sorting() {
        Collections.sort(this.poly, new Comparator<Coefficient>() {
            @Override
            public int compare(Coefficient p1, Coefficient p2)
            {
                // Descending coefficients put a positive term, if any, first in the printed sum.
                return p2.getC().compareTo(p1.getC());
            }
        });
    }

    public void simplify() {
        Iterator<Coefficient> iterator = poly.iterator();
        while (iterator.hasNext()) {
            Coefficient item = iterator.next();
            if (item.getC().equals(BigInteger.ZERO)) {
                iterator.remove();
            }
        }
    }

    /**
     * Euclid's algorithm on non-negative values: gcd(0, 4) reduces to gcd(4, 0) and returns 4, and
     * gcd(4, 6) returns 2.
     */
    public BigInteger gcd(BigInteger x, BigInteger y) {
        if (y.equals(BigInteger.ZERO)) {
            return x;
        }
        else {
            return gcd(y, x.mod(y));
        }
    }

    /**
     * Renders exp(aim) as exp(inner)^div, where inner is aim printed with each coefficient
     * integer-divided by div, so div should divide every coefficient. An empty aim gives "", and
     * several terms get double parentheses.
     */
    public String dec(Poly aim, BigInteger div) {
        aim.simplify();
        if (aim.equals(new Poly())) return "";
        int a = 0;
        String s = div.equals(BigInteger.ONE)? "" : ("^" + div);
        if (aim.poly.size() > 1) {
            return "exp((" + aim.print(div) + "))" + s;
        }
        // a counts the absent parts among exp, x, y and z of the single term: 4 means a constant,
        // 3 means exactly one part.
        if (aim.poly.get(0).expz()) a++;
        if (aim.poly.get(0).getX().equals(BigInteger.ZERO)) a++;
        if (aim.poly.get(0).getY().equals(BigInteger.ZERO)) a++;
        if (aim.poly.get(0).getZ().equals(BigInteger.ZERO)) a++;
        if (a >= 3) {
            if (a == 4) return "exp(" + aim.print(div) + ")" + s;
            // For a single factor the whole absolute coefficient moves into the outer power. A
            // negative coefficient keeps double parentheses because the inside starts with a sign.
            BigInteger ndiv = aim.poly.get(0).getC().abs();
            s = ndiv.equals(BigInteger.ONE)? "" : ("^" + ndiv);
            if (aim.poly.get(0).getC().compareTo(BigInteger.ZERO) >= 0) {
                return "exp(" + aim.print(ndiv) + ")" + s;
            }
            return "exp((" + aim.print(ndiv) + "))" + s;
        }
        return "exp((" + aim.print(div) + "))" + s;
    }

    // Builds a two-term polynomial from copies of x and y with coefficients u and v
    public Poly twoFormPoly(Coefficient x, Coefficient y, BigInteger u, BigInteger v) {
        // Each term is copied deeply before its coefficient is set, so x and y stay unchanged.
        Poly e = new Poly();
        BigInteger zero = BigInteger.ZERO;
        Coefficient xx = new Coefficient(zero, zero, zero, zero);
        xx.clonexyz(x, zero, zero, zero);
        xx.setC(u);
        e.addFactor(xx);
        Coefficient yy = new Coefficient(zero, zero, zero, zero);
        yy.clonexyz(y, zero, zero, zero);
        yy.setC(v);
        e.addFactor(yy);
        return e;
    }

    /**
     * Integer quotient rounded half up: 7 and 2 give 4, and 10 and 3 give 3.
     */
    public BigInteger getDiv(BigInteger x, BigInteger y) {
        BigDecimal bdDivisor = new BigDecimal(y);
        BigDecimal bdDividend = new BigDecimal(x);
        BigDecimal result = bdDividend.divide(bdDivisor, 0, RoundingMode.HALF_UP);
        return result.toBigInteger();
    }

    /**
     * Gathers candidate divisors for printing an exp argument: 1, each absolute coefficient, and,
     * for every pair of terms, the rounded quotients that both coefficients share under
     * multipliers 1 to 9. For 10 and 21, i = 5 and j = 9 both round to 2, splitting the pair into
     * multiples 10 and 18 with remainders 0 and 3. Only the quotients of the two shortest printed
     * splits are kept.
     */
    public HashSet<BigInteger> getAllFactor() {
        HashSet<BigInteger> ans = new HashSet<>();
        ans.add(BigInteger.ONE);
        BigInteger zero = BigInteger.ZERO;
        BigInteger one = BigInteger.ONE;
        BigInteger maxMultiplier = BigInteger.valueOf(9);
        for (Coefficient x : this.poly) {
            ans.add(x.getC().abs());
        }
        int len = this.poly.size();
        for (int ii = 0;ii < len;ii++) {
            for (int jj = ii + 1;jj < len;jj++) {
                Coefficient x = this.poly.get(ii);
                Coefficient y = this.poly.get(jj);
                String best1 = "";
                String best2 = "";
                BigInteger xx = x.getC().abs();
                BigInteger yy = y.getC().abs();
                BigInteger bestNum1 = one;
                BigInteger bestNum2 = one;
                for (BigInteger i = one;maxMultiplier.compareTo(i) >= 0;i = i.add(BigInteger.ONE)) {
                    for (BigInteger j = one;maxMultiplier.compareTo(j) >= 0;j = j.add(BigInteger.ONE)) {
                        BigInteger xi = getDiv(xx, i);
                        BigInteger yj = getDiv(yy, j);
                        if (xi.equals(yj) && !xi.equals(zero)) {
                            String cu = dec(twoFormPoly
                                    (x, y, xi.multiply(i), yj.multiply(j)),xi);
                            String str = dec(twoFormPoly
                                    (x, y, xx.subtract(xi.multiply(i)), yy.subtract(yj.multiply(j))), one);
                            cu = cu + (str.isEmpty()? "" : "*") + str;
                            // Keep the two shortest candidate forms
                            if (cu.length() < best1.length() || best1.isEmpty()) {
                                best2 = best1;
                                bestNum2 = bestNum1;
                                best1 = cu;
                                bestNum1 = xi;
                            } else if (cu.length() < best2.length() || best2.isEmpty()) {
                                best2 = cu;
                                bestNum2 = xi;
                            }
                        }
                    }
                }
                if (!best1.isEmpty()) ans.add(bestNum1);
                if (!best2.isEmpty()) ans.add(bestNum2);
            }
        }
        return ans;
    }

    /**
     * Coefficients in term order, so index k matches this.poly.get(k).
     */
    public ArrayList<BigInteger> getArr() {
        ArrayList<BigInteger> res = new ArrayList<>();
        for (Coefficient now : this.poly) {
            res.add(now.getC());
        }
        return res;
    }

    /**
     * Each group's first array holds the divisor, and every later array holds a term index into
     * this Poly plus the coefficient for that copied term. Each group is printed with dec, and the
     * exp factors are joined by '*'.
     */
    public String printGroups(ArrayList<ArrayList<BigInteger[]>> nw) {
        int tag = 0;
        StringBuilder sb = new StringBuilder();
        for (ArrayList<BigInteger[]> x : nw) {
            Poly pol = new Poly();
            if (tag == 1) sb.append("*");
            BigInteger div = x.get(0)[0];
            BigInteger zero = BigInteger.ZERO;
            int len = x.size();
            for (int t = 1;t < len;t++) {
                BigInteger[] y = x.get(t);
                int index = y[0].intValue();
                Coefficient mine = new Coefficient(zero, zero, zero, zero);
                mine.clonexyz(this.poly.get(index), zero, zero, zero);
                mine.setC(y[1]);
                pol.addFactor(mine);
            }
            tag = 1;
            sb.append(dec(pol, div));
        }
        return sb.toString();
    }

    /**
     * Prints an exp argument as the shortest of three forms: coefficients divided by their gcd
     * with the gcd as outer power, the plain form, and a grouping found by Print. The search tries
     * 1 up to 4 groups, never more than there are terms or candidate divisors, and runs only while
     * Time.ok() is false.
     */
    public String printE() {
        this.simplify();
        if (this.equals(new Poly())) return "";
        String found = "";
        if (!Time.ok()) {
            ArrayList<BigInteger> now = new ArrayList<>(this.getAllFactor());
            Print print = new Print(now);
            ArrayList<BigInteger> arr = this.getArr();
            int count = 1;
            while (count <= arr.size() && count <= 4) {
                if (count > now.size()) break;
                if (Time.ok()) {
                    break;
                }
                print.search(this, count, 0, arr);
                count++;
            }
            found = print.getShortest();
        }
        // Starting from zero makes the first step yield the first absolute coefficient; for 4 and
        // 6 cur ends at 2.
        BigInteger cur = BigInteger.ZERO;
        for (Coefficient c : this.poly) {
            cur = this.gcd(cur, c.getC().abs());
        }
        String factored = this.dec(this, cur);
        String plain = this.dec(this, BigInteger.ONE);
        // A found form wins only when it is non-empty and strictly shorter; on equal lengths the
        // plain form beats the factored one.
        if (factored.length() < plain.length()) {
            if (found.length() < factored.length() && !found.isEmpty()) return found;
            return factored;
        }
        else {
            if (found.length() < plain.length() && !found.isEmpty()) return found;
            return plain;
        }
    }

    /**
     * Writes each nonzero term as its coefficient divided by div, then its factor string.
     * decideNumber gets 0 for a constant term and 1 otherwise, and ac tells it whether a term is
     * already written. If nothing is written, the result is "0".
     */
    public String print(BigInteger div) {
        int ac = 0;
        this.simplify();
        this.sorting();
        StringBuilder sb = new StringBuilder();
        for (Coefficient x : poly) {
            if (!x.getC().equals(BigInteger.ZERO)) {
                String uv = x.printFactor();
                if (!uv.equals("0")) {
                    if (uv.isEmpty()) {
                        sb.append(Print.decideNumber(0, ac, x.getC().divide(div)));
                    } else {
                        sb.append(Print.decideNumber(1, ac, x.getC().divide(div)));
                    }
                    sb.append(uv);
                    ac = 1;
                }
            }
        }
        if (ac == 0) return "0";
        return sb.toString();
    }

    /**
     * Copies this first, so this stays unchanged, then merges each term of aim into a like term of
     * the copy or appends it.
     */
    public Poly Poly_add(Poly aim) {
        Poly res = new Poly();
        res.myclone(this);
        for (Coefficient x : aim.poly) {
            boolean isMerge = false;
            for (Coefficient y : res.poly) {
                if (y.fit(x)) {
                    y.merge(x);
                    if (y.getC().equals(BigInteger.ZERO)) {
                        // The break right after removal ends the loop before the iterator advances
                        // over the changed list.
                        res.poly.remove(y);
                    }
                    isMerge = true;
                    break;
                }
            }
            if (!isMerge) {
                res.addFactor(x);
            }
        }
        res.simplify();
        return res;
    }

    public void Poly_reverse() {
        for (Coefficient x : this.poly) {
            x.reverse();
        }
    }

    /**
     * Negates aim in place, so the caller's aim holds the negated terms afterwards.
     */
    public Poly Poly_sub(Poly aim) {
        aim.Poly_reverse();
        return this.Poly_add(aim);
    }

    /**
     * Every term pair goes through Coefficient.mul and Poly_add, so like products combine:
     * (x+1)*(x+1) yields x^2, x, x and 1 and ends as x^2+2x+1.
     */
    public static Poly Poly_mul(Poly mul, Poly bmul) {
        Poly ans = new Poly();
        for (Coefficient x : mul.poly) {
            Poly tmp = new Poly();
            for (Coefficient y : bmul.poly) {
                Poly cur = new Poly();
                cur.addFactor(y.mul(x));
                tmp = tmp.Poly_add(cur);
            }
            ans = ans.Poly_add(tmp);
        }
        return ans;
    }

    public Poly Poly_multiply(Poly mul) {
        return Poly_mul(this, mul);
    }

    // Exponentiation by squaring
    public static Poly Poly_power(Poly di, int mi) {
        // Power 0 is the constant 1 and power 1 a copy; otherwise the half power is squared, plus
        // one more factor for odd powers: 5 halves to 2, then 1, squares back to 4, and one more
        // factor gives 5.
        if (mi == 0) {
            Poly p = new Poly();
            BigInteger zero = BigInteger.ZERO;
            p.poly.add(new Coefficient(zero, zero, zero, BigInteger.ONE));
            return p;
        }
        if (mi == 1) {
            Poly ans = new Poly();
            ans.myclone(di);
            return ans;
        }
        Poly ans = Poly_power(di, mi / 2);
        ans = Poly_mul(ans, ans);
        if (mi % 2 == 1) {
            ans = Poly_mul(ans, di);
        }
        return ans;
    }
}
