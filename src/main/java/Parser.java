/*
 * Recursive-descent parser. An expression is terms joined by + or -, and a term is factors joined
 * by *. A factor is optional signs followed by exp(...), a parenthesised expression,
 * dx/dy/dz(...), a number, or x, y or z, each optionally raised with ^. Every level returns an
 * expanded Poly, or an Expr at the top, so exp wrapping, differentiation and powers are applied as
 * soon as their factor closes.
 */
import java.math.BigInteger;

public class Parser {
    private final Lexer lexer;

    public Parser(Lexer lexer) {
        this.lexer = lexer;
    }

    /**
     * A leading sign is not handled here; parseFactor reads it through readSign.
     */
    public Expr parseExpr() {
        Expr expr = new Expr();
        expr.addTerm(parseTerm(), 1);
        while (lexer.peek().equals("+") || lexer.peek().equals("-")) {
            String str = lexer.peek();
            lexer.next(false);
            int sign = 1;
            if (str.equals("-")) {
                sign = -1;
            }
            expr.addTerm(parseTerm(), sign);
        }
        return expr;
    }

    public Poly parseTerm() {
        Term term = new Term();
        term.addFactor(parseFactor());
        while (lexer.peek().equals("*")) {
            lexer.next(false);
            term.addFactor(parseFactor());
        }
        return term.toPoly();
    }

    // Reads the exponent after '^' and raises expr to that power
    public Poly parsePower(Poly expr) {
        // next(true) makes the Lexer read the exponent as a number even when it starts with a
        // sign, so "^+2" gives 2; Integer.parseInt requires that it fit in an int.
        lexer.next(true);
        Poly ans = Poly.Poly_power(expr, Integer.parseInt(lexer.peek()));
        lexer.next(false);
        return ans;
    }

    public int readSign() {
        int op = +1;
        // Any run of signs collapses to one: "-+-x" flips op twice and gives +1.
        while (lexer.peek().equals("-") | lexer.peek().equals("+")) {
            if (lexer.peek().equals("-")) {
                op = -op;
            }
            lexer.next(false);
        }
        return op;
    }

    public Poly parseFactor() {
        int op = readSign();
        Poly expr = new Poly();
        if (lexer.peek().equals("exp(")) {
             lexer.next(false);
             expr = parseExpr().toPoly().polyToExp();
             // Steps over the closing parenthesis after the inner expression so that a following
             // '^' can be seen; the other bracketed branches do the same.
             lexer.next(false);
             if (lexer.peek().equals("^")) {
                 expr = parsePower(expr);
             }
        }
        else if (lexer.peek().equals("(")) {
            lexer.next(false);
            expr = parseExpr().toPoly();
            lexer.next(false);
            if (lexer.peek().equals("^")) {
                expr = parsePower(expr);
            }
        }
        else if (lexer.peek().equals("dx(") || lexer.peek().equals("dy(") || lexer.peek().equals("dz(")) {
            char variable = lexer.peek().charAt(1);
            lexer.next(false);
            expr = parseExpr().toPoly().polyToDiff(variable);
            lexer.next(false);
            if (lexer.peek().equals("^")) {
                expr = parsePower(expr);
            }
        }
        else {
            BigInteger zero = BigInteger.ZERO;
            char ch = lexer.peek().charAt(0);
            // Number tokens here are unsigned because readSign already took the signs.
            if (Character.isDigit(ch)) {
                BigInteger num = new BigInteger(lexer.peek());
                expr.add(zero, zero, zero, num);
            }
            else if (ch == 'x') {
                expr.add(BigInteger.ONE, zero, zero, BigInteger.ONE);
            }
            else if (ch == 'y') {
                expr.add(zero, BigInteger.ONE, zero, BigInteger.ONE);
            }
            else if (ch == 'z') {
                expr.add(zero, zero, BigInteger.ONE, BigInteger.ONE);
            }
            lexer.next(false);
            if (lexer.peek().equals("^")) {
                expr = parsePower(expr);
            }
        }
        // The sign is applied after the power, so "-(x+1)^2" becomes -(x^2+2x+1), not the square
        // of -(x+1).
        if (op < 0) {
            expr.Poly_reverse();
        }
        return expr;
    }
}
