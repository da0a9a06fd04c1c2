/*
 * Collects the signed terms of one sum and adds them into a Poly, subtracting the terms whose sign
 * is -1 and adding the rest.
 */
import java.util.HashMap;

public class Expr {
    private final HashMap<Poly, Integer> exprs = new HashMap<>();

    public void addTerm(Poly poly, int sign) {
        exprs.put(poly, sign);
    }

    public Poly toPoly() {
        Poly pol = new Poly();
        for (Poly now : exprs.keySet()) {
            if (exprs.get(now) == -1) {
                pol = pol.Poly_sub(now);
            } else {
                pol = pol.Poly_add(now);
            }
        }
        return pol;
    }
}
