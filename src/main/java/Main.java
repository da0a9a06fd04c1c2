/*
 * Reads a count, then that many function definitions, then one expression, and prints the
 * expression fully expanded. Each definition's right side is first expanded through the Substitute
 * with the earlier definitions, then parsed and printed. The printed form is stored under the
 * function's first character, so later lines receive bodies that are already expanded.
 */
import java.math.BigInteger;
import java.util.Scanner;

public class Main {
    public static void main(String[] args) {
        Scanner scanner = new Scanner(System.in);
        final Substitute sub = new Substitute();
        String str = scanner.nextLine();
        str = str.replaceAll(" ", "");
        str = str.replaceAll("[\t]", "");
        int cnt = Integer.parseInt(str);
        for (int i = 0;i < cnt;i++) {
            String func = scanner.nextLine();
            func = func.replaceAll(" ", "");
            func = func.replaceAll("[\t]", "");
            // Turns "**" into the single '^' token the Lexer reads.
            func = func.replaceAll("\\*\\*", "^");
            // Around each Substitute.replaces call "exp" is written as "sin" and restored
            // afterwards; stored definitions stay in the "sin" form.
            func = func.replaceAll("exp", "sin");
            func = func.substring(0, func.indexOf('=') + 1)
                    + sub.replaces(func.substring(func.indexOf('=') + 1));
            func = func.replaceAll("sin", "exp");
            final Lexer lexer = new Lexer(func.substring(func.indexOf('=') + 1));
            final Parser parser = new Parser(lexer);
            final Expr expr = parser.parseExpr();
            func = func.substring(0, func.indexOf('=') + 1)
                    + expr.toPoly().print(BigInteger.ONE);
            sub.add(func.charAt(0), func.replaceAll("exp", "sin"));
        }
        str = scanner.nextLine();
        // The current time is passed to Time after all definitions are done and before parsing;
        // Poly.printE stops its search once Time.ok() returns true.
        Time.setBg(System.currentTimeMillis());
        str = str.replaceAll(" ", "");
        str = str.replaceAll("[\t]", "");
        str = str.replaceAll("\\*\\*", "^");
        str = str.replaceAll("exp", "sin");
        str = sub.replaces(str);
        str = str.replaceAll("sin", "exp");
        str = str.replaceAll(" ", "");
        str = str.replaceAll("[\t]", "");
        final Lexer lexer = new Lexer(str);
        final Parser parser = new Parser(lexer);
        final Expr expr = parser.parseExpr();
        final Poly finalans = expr.toPoly();
        System.out.println(finalans.print(BigInteger.ONE));
    }
}
