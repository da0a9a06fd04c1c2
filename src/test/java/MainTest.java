/*
 * Tests a command-line expression simplifier end to end: each test feeds text to standard input
 * and compares the trimmed printed result. The input starts with a count of function definitions,
 * then one definition per line, then the expression to expand, differentiate with dx, dy or dz,
 * and print.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

public class MainTest {
    /**
     * Swaps System.in and System.out for in-memory streams around one call to Main.main, and
     * restores both in finally so a thrown exception cannot leave later tests redirected.
     */
    private static String run(String input) {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(buffer, true));
            Main.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // Trimming drops the trailing newline the program prints.
        return buffer.toString().trim();
    }

    @Test
    public void expandsPolynomial() {
        assertEquals("9+6*x+x^2", run("0\n(x+3)^2\n"));
    }

    @Test
    public void mergesExpFactors() {
        assertEquals("exp(x)^2", run("0\nexp(x)*exp(x)\n"));
    }

    @Test
    public void differentiates() {
        assertEquals("3*x^2*exp(x^2)+2*x^4*exp(x^2)", run("0\ndx(x^3*exp(x^2))\n"));
    }

    @Test
    public void substitutesFunctions() {
        assertEquals("2*y+x*exp(y)", run("2\nf(x,y)=x*y\ng(z)=exp(z)\nf(x,g(y))+dy(y^2)\n"));
    }

    @Test
    public void tidiesSpacesTabsStarsAndSigns() {
        assertEquals("4+3*x^2", run("0\n - -3 * x ** 2 +\t+4\n"));
    }

    @Test
    public void appliesSignRunsAndExponents() {
        // -x^2 is -(x^2), (-x)^2 is x^2, and ^+2 carries its own sign.
        assertEquals("4*x^3-8*x^2", run("0\n- -+4*x^3 - (-x)^2 * 7 + -x^+2\n"));
        // (x+1)^0 becomes 1, and the coefficient minus one y must stay exact, well beyond the
        // range of long.
        assertEquals("123456789012345678901234567889*y+1",
                run("0\n(x+1)^0 + 123456789012345678901234567890*y - y\n"));
        // Terms that cancel completely print as 0.
        assertEquals("0", run("0\nx-x\n"));
    }

    @Test
    public void substitutesReorderedParametersAndNestedCalls() {
        assertEquals("288*y^4+2*x^3+z-8*y^6-36*x-2592*y^2",
                run("2\nf(y,x)=y-2*x^2\ng(z)=f(z^2,3)*2*z\ng(x)+f(z,g(y))\n"));
    }

    @Test
    public void differentiatesNestedExpAndPowers() {
        // dz of a constant is 0, and the derivative exp(y)*exp(exp(y)) merges into one exp whose
        // argument is the sum.
        assertEquals("exp((y+exp(y)))", run("0\ndz(5)+dy(exp(exp(y)))\n"));
        assertEquals("4*x^2*y^2", run("0\ndx(x^2*y)^2\n"));
    }

    @Test
    public void printsShortestExpForm() {
        assertEquals("exp((2*y+x))^100", run("0\nexp(100*x+200*y)\n"));
        // exp(x)*exp(-x) merges to exp(0), which prints as 1.
        assertEquals("2*exp((-x))^3+1", run("0\n2*exp(-3*x)+exp(x)*exp(-x)\n"));
        // A group holding a single term moves its whole coefficient into the power.
        assertEquals("exp((5*x+y-3*z))^1000*exp(x^2)^5999",
                run("0\nexp(5000*x+1000*y-3000*z+5999*x^2)\n"));
    }

    @Test
    public void keepsSignWhenSplittingNegativeCoefficient() {
        // The -6999*z term splits into -7000*z, which joins the group under power 1000, and +1*z,
        // which becomes the separate factor exp(z).
        assertEquals("x*exp(z)*exp((4*y+3*x+2*x^2+z^2-7*z))^1000",
                run("0\nexp((2000*x^2+3000*x+1000*z^2-6999*z+4000*y))*x\n"));
    }
}
