import java.util.HashMap;

//i choose to use substitute method to solve this task
//the substitute method requires me to replace each function with specific name
//firstly, say f(x) = t
//then i would search given expression with f if that would contain any f
//if there is, then i would replace the parameters of the definition with placeholders
//finally i will substitute the placeholders with the actual arguments and then substitute it into original equation
public class Substitute {
    private HashMap<Character,String> functions;

    public Substitute() {
        functions = new HashMap<>();
    }

    //registers the definition of a function
    public void add(Character c, String d) {
        functions.put(c, d);
    }

    //this method splits the arguments of the first call of c in str
    public String[] splitArguments(String str, char c) {
        // Returns the arguments of the first occurrence of c in str, split on commas at depth 1,
        // so "f(g(x,y),x)" gives {"g(x,y)", "x"}. Unused slots stay null, and callers stop at the
        // first null. If c is absent every slot is null, and more than five arguments overflow the
        // array.
        int len = str.length();
        StringBuilder sb = new StringBuilder();
        String[] nw = new String[5];
        int q = 0;
        for (int i = 0; i < len; i ++) {
            if (str.charAt(i) == c) {
                int j = i + 1;
                int k = 0;
                while (true) {
                    if (str.charAt(j) == '(') {
                        k ++;
                    }
                    if (str.charAt(j) == ')') {
                        k --;
                    }
                    // Depth 0 means the matching closing parenthesis was reached, and it is not
                    // appended.
                    if (k == 0) break;
                    if (k == 1 && str.charAt(j) == ',') {
                        nw[q++] = sb.toString();
                        sb.setLength(0);
                    }
                    else {
                        // The opening parenthesis itself is skipped.
                        if (j != i + 1) sb.append(str.charAt(j));
                    }
                    j ++;
                    if (k <= 0) break;
                }
                nw[q] = sb.toString();
                return nw;
            }
        }
        return nw;
    }

    //this method replaces one call of function c in str with its definition
    public String replacing(String str, char c) {
        // "" signals that nothing was replaced: c has no definition, or str holds no c.
        if (!functions.containsKey(c)) return "";
        String equation = functions.get(c);
        String[] pattern = splitArguments(equation, c);
        String[] factor = splitArguments(str, c);
        if (factor[0] == null) return "";
        for (int i = 0; i < pattern.length; i ++) {
            if (pattern[i] == null) break;
            // Each formal parameter is renamed to a placeholder from 't' onward first,
            // so an argument containing a parameter name is not substituted a second time.
            char charValue = (char) ('t' + i);
            equation = equation.replace(pattern[i], String.valueOf(charValue));
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < factor.length; i ++) {
            if (factor[i] == null) break;
            char charValue = (char) ('t' + i);
            // Arguments are wrapped in parentheses to keep their precedence inside the body.
            equation = equation.replace(String.valueOf(charValue), "(" + factor[i] + ")");
            if (i == 0) sb.append(factor[i]);
            else {
                sb.append(",").append(factor[i]);
            }
        }
        // The call is rebuilt with bare commas, so it matches only calls written without spaces,
        // and every identical call is rewritten at once. For f(x)=x^2, "f(y+1)" becomes
        // "((y+1)^2)".
        return str.replace(c + "(" + sb + ")", "(" + equation.substring(equation.indexOf('=') + 1)  + ")");
    }

    //this method is used to substitute equation
    public String replaces(String str) {
        // After each replacement the scan restarts with f, since the inserted body may hold
        // further calls. It ends once no f, g or h call is left.
        String str3 = replacing(str, 'f');
        if (!str3.isEmpty()) {
            return replaces(str3);
        }
        str3 = replacing(str, 'g');
        if (!str3.isEmpty()) {
            return replaces(str3);
        }
        str3 = replacing(str, 'h');
        if (!str3.isEmpty()) {
            return replaces(str3);
        }
        return str;
    }
}
