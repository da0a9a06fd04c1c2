import java.util.ArrayList;
import java.util.Iterator;

// a Term represents a term consisting of monomial and multiplication between polynomials
public class Term {
    private final ArrayList<Poly> terms = new ArrayList<>();

    public void addFactor(Poly poly) {
        terms.add(poly);
    }

    public Poly toPoly() {
        // At least one factor is required, or next() throws NoSuchElementException. Simplification
        // runs once, after all products.
        Iterator<Poly> iter = terms.iterator();
        Poly pol = iter.next();
        while (iter.hasNext()) {
            pol = Poly.Poly_mul(pol, iter.next());
        }
        pol.simplify();
        return pol;
    }
}
