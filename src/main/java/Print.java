import java.math.BigInteger;
import java.util.ArrayList;

//this class is used to build the printed answer
//here i choose to simplify the polynomial by combining only common factor
public class Print {
    /**
     * The full list of candidate factors that search builds its combinations from.
     */
    private ArrayList<BigInteger> factor;
    /**
     * The combination being tried. search adds one factor before each recursive call and removes it
     * afterwards.
     */
    private ArrayList<BigInteger> fac;
    /**
     * An empty string means no expression has been built yet, so search accepts any result.
     */
    private String shortest;

    //returns the shortest simplified expression found so far
    public String getShortest() {
        return shortest;
    }

    public Print(ArrayList<BigInteger> factors) {
        this.factor = factors;
        fac = new ArrayList<>();
        shortest = "";
    }

    // solves ax + by = c, returning {x, y, gcd} or null if there is no integer solution
    public static BigInteger[] findSolutionForAxPlusByEqualsC(BigInteger a, BigInteger b, BigInteger c) {
        // b must not be negative and the gcd must be positive, since BigInteger.mod throws
        // ArithmeticException for a modulus that is not positive. For a=4, b=6, c=10, Bezout gives
        // 4*(-1)+6*1=2, which is scaled by 10/2 to {-5, 5, 2}.
        BigInteger[] xy = new BigInteger[3];
        BigInteger gcd = extendedEuclid(a, b, xy);
        // An integer solution exists only when the gcd divides c.
        if (!c.mod(gcd).equals(BigInteger.ZERO)) {
            return null;
        }
        // Scaling the Bezout pair by c/gcd gives one particular solution.
        xy[0] = xy[0].multiply(c.divide(gcd));
        xy[1] = xy[1].multiply(c.divide(gcd));
        xy[2] = gcd;
        return xy;
    }

    //a sub-method for the findSolutionForAxPlusByEqualsC function
    private static BigInteger extendedEuclid(BigInteger a, BigInteger b, BigInteger[] xy) {
        // This is the base case: a*1 + 0*0 = a, so a is the gcd.
        if (b.equals(BigInteger.ZERO)) {
            xy[0] = BigInteger.ONE;
            xy[1] = BigInteger.ZERO;
            return a;
        }
        BigInteger gcd = extendedEuclid(b, a.mod(b), xy);
        // This is back-substitution: if b*x' + (a mod b)*y' = g, then a*y' + b*(x' - (a/b)*y') =
        // g.
        BigInteger temp = xy[0];
        xy[0] = xy[1];
        xy[1] = temp.subtract(a.divide(b).multiply(xy[1]));
        return gcd;
    }

    //this method help generating answer for x and y and length of ax + by = e
    public BigInteger[] gen(BigInteger k, BigInteger x1, BigInteger y1, BigInteger step1, BigInteger step2) {
        // Every solution is x1 + k*step1, y1 - k*step2. Each coefficient costs its digits,
        // including a minus sign, plus 2 unless it is 1 or -1. For w1=-5 and w2=5 the total is
        // (2+2)+(1+2)=7, and a zero costs 3.
        BigInteger w1 = x1.add(k.multiply(step1));
        int ww1 = w1.toString().length();
        if (!w1.abs().equals(BigInteger.ONE)) {
            ww1 += 2;
        }
        BigInteger w2 = y1.subtract(k.multiply(step2));
        int ww2 = w2.toString().length();
        if (!w2.abs().equals(BigInteger.ONE)) {
            ww2 += 2;
        }
        BigInteger[]c = new BigInteger[3];
        c[0] = w1;
        c[1] = w2;
        c[2] = BigInteger.valueOf(ww1 + ww2);
        return c;
    }

    //this method returns the minimal length of ax + by = e
    public BigInteger[] findMinimalLength(BigInteger a, BigInteger b, BigInteger c) {
        // Returns {a*x, b*y, length} for the shortest pair among k = 0 and the k values tried
        // below. When c is not a multiple of gcd(a, b) it returns {1, 1, -1}.
        BigInteger[] ans = findSolutionForAxPlusByEqualsC(a, b, c);

        if (ans == null) {
            BigInteger[] best = new BigInteger[3];
            best[2] = BigInteger.ONE.negate();
            best[0] = best[1] = BigInteger.ONE;
            return best;
        }

        BigInteger x1 = ans[0];
        BigInteger y1 = ans[1];
        BigInteger gcd = ans[2];

        // Adding step1 to x while subtracting step2 from y leaves a*x + b*y unchanged.
        BigInteger step1 = b.divide(gcd);
        BigInteger step2 = a.divide(gcd);

        BigInteger []best = gen(BigInteger.ZERO, x1, y1, step1, step2);
        // Tries the k that puts x near each power of ten z1, and near z1 - 1, while z1*a does not
        // exceed c. BigInteger.divide truncates toward zero, so pickShorter also checks k-1 and k+1.
        for (BigInteger z1 = BigInteger.ONE; c.compareTo(z1.multiply(a)) >= 0; z1 = z1.multiply(BigInteger.TEN)) {
            BigInteger k = z1.subtract(x1).divide(step1);
            best = pickShorter(x1, y1, best, step1, step2, k);

            k = (z1.subtract(BigInteger.ONE)).subtract(x1).divide(step1);
            best = pickShorter(x1, y1, best, step1, step2, k);
        }
        // This is the same search, keyed on y against b.
        for (BigInteger z1 = BigInteger.ONE; c.compareTo(z1.multiply(b)) >= 0; z1 = z1.multiply(BigInteger.TEN)) {
            BigInteger k = (z1.subtract(y1)).divide(step2);
            best = pickShorter(x1, y1, best, step1, step2, k);
            k = (z1.subtract(BigInteger.ONE)).subtract(y1).divide(step2);
            best = pickShorter(x1, y1, best, step1, step2, k);
        }
        // The stored values are the products, not the coefficients.
        best[0] = best[0].multiply(a);
        best[1] = best[1].multiply(b);
        return best;
    }

    // a sub-method for finding the minimal length of ax+by=c
    private BigInteger[] pickShorter(BigInteger x1, BigInteger y1, BigInteger[] best, BigInteger step1, BigInteger step2, BigInteger k) {

        // Only a strictly shorter length replaces the current best, so ties keep the earlier
        // candidate.
        BigInteger[] me = best;
        BigInteger[] pase = gen(k, x1, y1, step1, step2);
        if (me[2].compareTo(pase[2]) > 0) {
            me = pase;
        }
        pase = gen(k.subtract(BigInteger.ONE), x1, y1, step1, step2);
        if (me[2].compareTo(pase[2]) > 0) {
            me = pase;
        }
        pase = gen(k.add(BigInteger.ONE), x1, y1, step1, step2);
        if (me[2].compareTo(pase[2]) > 0) {
            me = pase;
        }
        return me;
    }

    // this method is used to ignite the search method later
    // it assigns each number with its factor to an array list
    public ArrayList<ArrayList<BigInteger[]>> init(ArrayList<BigInteger> cur) {
        // Each inner list starts with the factor in both slots. search later appends {coefficient
        // index, part} entries to the list of the factor that takes that part.
        ArrayList <ArrayList <BigInteger[]> > nw = new ArrayList<> ();
        for (BigInteger x : cur) {
            nw.add(new ArrayList<>());
            BigInteger[] pu = new BigInteger[2];
            pu[0] = x;
            pu[1] = x;
            nw.get(nw.size() - 1).add(pu);
        }
        return nw;
    }

    // this method returns if length x is shorter than length y, where -1 means no length
    public boolean isShorter(BigInteger x, BigInteger y) {
        // -1 never counts as shorter, and any real length beats -1, so two -1 values give false.
        if (x.equals(BigInteger.ONE.negate())) {
            return false;
        }
        if (y.equals(BigInteger.ONE.negate())) {
            return true;
        }
        return y.compareTo(x) > 0;
    }

    // this method returns the assignment for answer minimal length
    public BigInteger[] toEntry(int i, BigInteger x) {
        // A zero part yields {-1, null} so the caller adds nothing for it; any other part yields
        // {i, x}.
        BigInteger []up = new BigInteger[2];
        up[0] = BigInteger.ONE.negate();
        if (!x.equals(BigInteger.ZERO)) {
            up[0] = BigInteger.valueOf(i);
            up[1] = x;
        }
        return up;
    }

    // this method finds the single factor dividing c that gives the shortest length
    public BigInteger[] findSingleFactor(int lenfac, BigInteger c, BigInteger []len) {
        // Works on a copy, so len itself stays unchanged. Only factors dividing |c| count, each
        // costing the quotient's digits plus 2 unless the quotient is 1. For c=-12 and fac {3,4}
        // both cost 3, so the first wins: {-12, 0, 3}. A zero factor throws ArithmeticException.
        BigInteger[] now = new BigInteger[3];
        now[0] = len[0];
        now[1] = len[1];
        now[2] = len[2];
        BigInteger zero = BigInteger.ZERO;
        for (int x = 0; x < lenfac; x++) {
            int len2 = c.abs().divide(fac.get(x)).toString().length();
            if (!c.abs().divide(fac.get(x)).equals(BigInteger.ONE)) {
                len2 += 2;
            }
            if (c.abs().mod(fac.get(x)).equals(zero) && isShorter(BigInteger.valueOf(len2), now[2])) {
                now[2] = BigInteger.valueOf(len2);
                now[0] = c;
                // The factor's index is stored, not the factor.
                now[1] = BigInteger.valueOf(x);
            }
        }
        return now;
    }

    // this method is just the method for simplifying polynomial
    // but here we deal with every possibilities
    public boolean search(Poly aim, int f, int g, ArrayList<BigInteger> cur) {

        // Picks f factors from factor, starting at index g in increasing order, and evaluates each
        // combination. It returns true once the time limit has passed, which stops every enclosing
        // call and leaves the added factors in fac.
        BigInteger zero = BigInteger.ZERO;
        if (f == 0) {
            // After the limit, no new combination is evaluated.
            if (Time.ok()) {
                return true;
            }
            ArrayList<ArrayList<BigInteger[]>> nw = init(fac);
            int lencur = cur.size();
            int lenfac = fac.size();
            for (int i = 0; i < lencur; i++) {
                BigInteger c = cur.get(i);
                int inY = 0;
                BigInteger[] len = new BigInteger[3];
                len[2] = BigInteger.ONE.negate();
                len[0] = len[1] = zero;
                // This finds the best single factor: len[0] holds c itself and len[1] the factor
                // index.
                len = findSingleFactor(lenfac, c, len);
                int inX = len[1].intValue();
                // The index moves to inX and len[1] is cleared, so a single-factor result adds no
                // second entry.
                len[1] = zero;
                for (int x = 0; x < lenfac; x++) {
                    for (int y = x + 1; y < lenfac; y++) {
                        BigInteger a = fac.get(x), b = fac.get(y);
                        // A pair replaces the single-factor result only when strictly shorter. Its
                        // parts are built from |c|, then both take the sign of c.
                        BigInteger[] nowLen = findMinimalLength(a, b, c.abs());
                        if (isShorter(nowLen[2], len[2])) {
                            len = nowLen;
                            if (c.compareTo(zero) < 0) {
                                len[0] = len[0].negate();
                                len[1] = len[1].negate();
                            }
                            inX = x;
                            inY = y;
                        }
                    }
                }
                // When no factor divides c and no pair solves it, this combination is dropped
                // without recording a result.
                if (len[2].equals(BigInteger.ONE.negate())) return Time.ok();
                // Zero parts are skipped, and each nonzero part goes to the list of the factor
                // that carries it.
                if (toEntry(i, len[0])[0].compareTo(zero) >= 0) nw.get(inX).add(toEntry(i, len[0]));
                if (toEntry(i, len[1])[0].compareTo(zero) >= 0) nw.get(inY).add(toEntry(i, len[1]));
            }
            String res = aim.printGroups(nw);
            // Keeps the shortest text, and on ties the earlier result stays.
            if (res.length() < shortest.length() || shortest.isEmpty()) {
                shortest = res;
            }
            return Time.ok();
        }
        for (int h = g; h < factor.size(); h++) {
            fac.add(factor.get(h));
            // true means time ran out, so the search unwinds at once without backtracking.
            if (search(aim, f - 1, h + 1, cur)) {
                return true;
            }
            // Backtracking here leaves fac holding only the factors chosen by the callers.
            fac.remove(fac.size() - 1);
        }
        return false;
    }
    
    public static String decideNumber(int op, int tag, BigInteger cc) {
        // op 1 renders a coefficient placed before a factor. 1 is dropped, or gives "+" when tag
        // is 1, -1 gives "-", and any other value is followed by "*". Otherwise the bare number is
        // returned. tag 1 adds "+" only to positive values, so 3 gives "+3*" and -3 gives "-3*".
        if (op == 1) {
            if (cc.equals(BigInteger.ONE)) {
                if (tag == 1) {
                    return "+";
                }
                return "";
            }
            if (cc.negate().equals(BigInteger.ONE)) {
                return "-";
            }
            if (cc.compareTo(BigInteger.ZERO) > 0) {
                if (tag == 1) {
                    return "+" + cc + "*";
                }
                return cc + "*";
            }
            return cc + "*";
        }
        if (tag == 1 && cc.compareTo(BigInteger.ZERO) > 0) {
            return "+" + cc;
        }
        return String.valueOf(cc);
    }
}
