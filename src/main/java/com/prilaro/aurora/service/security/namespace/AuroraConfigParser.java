/*
 * Parses JAAS-style login configuration text into a map from application name to its list of
 * AppConfigurationEntry objects. One StreamTokenizer, set up per call, is shared by the small
 * helpers. word, expect and controlFlag check the current or next token and build the
 * line-numbered IOException through error.
 */
package com.prilaro.aurora.service.security.namespace;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.AppConfigurationEntry.LoginModuleControlFlag;

/**
 * Reads a JAAS login configuration file, the format AuroraConfig writes:
 * <pre>
 * Name
 * {
 *     com.x.SomeLoginModule required
 *       debug=true
 *       option="value";
 * };
 * </pre>
 * Comments in slash-star and double-slash form are skipped; flags are required, requisite,
 * sufficient or optional, in any case.
 */
public class AuroraConfigParser {

    /**
     * Holds the state of the parse in progress, so one instance cannot run two parses at once.
     */
    private StreamTokenizer st;

    /**
     * Puts, for each application name in the file, the list of its AppConfigurationEntry objects
     * in file order into conf. A syntax error throws IOException naming the line.
     */
    public void parseConfig(Reader reader, Map conf) throws IOException {
        st = new StreamTokenizer(reader);
        // resetSyntax turns off the default number parsing, so digits, dots, "$" and "-" stay
        // inside words. Class names such as com.x.Module and values such as 1.0 then each arrive
        // as one word.
        st.resetSyntax();
        st.wordChars('a', 'z');
        st.wordChars('A', 'Z');
        st.wordChars('0', '9');
        st.wordChars('_', '_');
        st.wordChars('.', '.');
        st.wordChars('$', '$');
        st.wordChars('-', '-');
        st.whitespaceChars(0, ' ');
        // A double-quoted value arrives as a single token whose sval holds the text between the
        // quotes, spaces included.
        st.quoteChar('"');
        st.slashStarComments(true);
        st.slashSlashComments(true);

        while (st.nextToken() != StreamTokenizer.TT_EOF) {
            String name = word();
            expect('{');
            List entries = new ArrayList();
            while (st.nextToken() != '}') {
                String loginModule = word();
                // Moves to the control flag token that follows the module class name.
                st.nextToken();
                LoginModuleControlFlag flag = controlFlag(word());
                Map options = new HashMap();
                while (st.nextToken() != ';') {
                    String option = word();
                    expect('=');
                    st.nextToken();
                    // Quoted values pass through as they are, while unquoted ones must be words.
                    // For example, debug=true stores "debug" mapped to "true".
                    if (st.ttype != '"') {
                        word();
                    }
                    options.put(option, st.sval);
                }
                entries.add(new AppConfigurationEntry(loginModule, flag, options));
            }
            expect(';');
            // A name that appears twice replaces the earlier list. An empty reader leaves conf
            // unchanged.
            conf.put(name, entries);
        }
    }

    private String word() throws IOException {
        if (st.ttype != StreamTokenizer.TT_WORD) {
            throw error("a name");
        }
        return st.sval;
    }

    private void expect(char c) throws IOException {
        if (st.nextToken() != c) {
            throw error("'" + c + "'");
        }
    }

    private LoginModuleControlFlag controlFlag(String flag) throws IOException {
        if (flag.equalsIgnoreCase("required")) {
            return LoginModuleControlFlag.REQUIRED;
        } else if (flag.equalsIgnoreCase("requisite")) {
            return LoginModuleControlFlag.REQUISITE;
        } else if (flag.equalsIgnoreCase("sufficient")) {
            return LoginModuleControlFlag.SUFFICIENT;
        } else if (flag.equalsIgnoreCase("optional")) {
            return LoginModuleControlFlag.OPTIONAL;
        }
        throw error("a control flag");
    }

    private IOException error(String expected) {
        return new IOException("Login configuration, line " + st.lineno() + ": expected " + expected
                + " but found " + (st.ttype == StreamTokenizer.TT_EOF ? "the end of the file" : st.toString()));
    }
}
