/*
 * Splits an expression string into tokens one at a time: peek returns the current token and next
 * advances. Tokens are "exp(", 'd' plus a variable plus '(', numbers, single lowercase letters or
 * '^', and + - * ( ). The Parser's flag to next decides when signs start a number.
 */
import java.math.BigInteger;

public class Lexer {
    private final String input;
    private int pos = 0;
    private String curToken;

    public Lexer(String input) {
        this.input = input;
        this.next(false);
    }

    /**
     * A run of leading signs folds into one, so "--3" flips op twice and gives 3 and "-+4" gives
     * -4; digits are then read up to the first non-digit.
     */
    public BigInteger getNumber() {
        int op = 1;
        BigInteger num = BigInteger.ZERO;
        while ((input.charAt(pos) == '+' || input.charAt(pos) == '-')) {
            if ("-".indexOf(input.charAt(pos)) == 0) {
                op = -op;
            }
            pos++;
        }
        while (pos < input.length() && Character.isDigit(input.charAt(pos))) {
            num = num.multiply(BigInteger.TEN);
            int digit = input.charAt(pos) - '0';
            num = num.add(BigInteger.valueOf(digit));
            pos++;
        }
        return op > 0? num :(num.negate());
    }

    // When choose is true, the next token is read as a (possibly signed) number
    public void next(boolean choose) {
        // At the end of input curToken keeps its last value, so peek repeats the final token.
        if (pos == input.length()) {
            return;
        }
        char c = input.charAt(pos);
        if (c == 'd') {
            curToken = "d" + input.charAt(pos+1) + "(";
            pos += 3;
        }
        else if (c == 'e') {
            pos += 4;
            curToken = "exp(";
        }
        else if (Character.isDigit(c) | choose) {
            curToken = getNumber().toString();
        }
        else if (Character.isLowerCase(c) | c == '^') {
            pos++;
            curToken = String.valueOf(c);
        }
        else if ("+-*()".indexOf(c) >= 0) {
            curToken = String.valueOf(c);
            pos++;
        }
    }

    public String peek() {
        return curToken;
    }
}
