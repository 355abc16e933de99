package com.zenrivio.orion.core.query.sexp;

/**
 * This class does the job of taking a string representation and turning it
 * into Sexp tokens to feed to the readers.
 *
 */
public class Tokenizer {

    /**
     * Initializes the string to tokenize.
     *
     * @param data The string to read.
     */
    public Tokenizer(String data) {
        // Copied to a char array once; the whole input is scanned by index.
        m_string       = new char[data.length()];
        data.getChars(0, data.length(), m_string, 0);
        m_nextChar     = 0;
        m_done         = false;
    }

    /**
     * Gets the next token.
     *
     * @return The type of the next token. 0, 1, 2 are the end, open and closed parenthesis. 3 and
     * 4 are non-quoted and quoted strngs.
     * @throws SerializationException if the expression ends with a backslash or has unbalanced quotes
     */
    public int next() throws SerializationException {
        skipSpace();
        char ch = nextChar();
        // At end of input, returns TOKEN_END, which setEndOfString just stored.
        if (done()) {
            return m_lastTokenType;
        }

        // We always have to either have parens here...
        if (ch == '(') {
            m_lastToken     = STR_OPEN_PAREN;
            m_lastTokenType = TOKEN_OPEN_PAREN;
            return m_lastTokenType;
        } else if (ch == ')') {
            m_lastToken     = STR_CLOSED_PAREN;
            m_lastTokenType = TOKEN_CLOSED_PAREN;
            return m_lastTokenType;
        }

        // ...or having either a sequence of non-white-space characters, or all
        // characters within a pair of double-quotes.
        boolean inString      = false;
        boolean quotedString  = false;
        char nextChar;

        // The opening quote is not part of the token, and an empty quoted string "" gives an empty
        // token.
        if (ch == '"') {
            inString = quotedString = true; // Reached "
            nextChar = nextChar();
        } else {
            inString = false;
            quotedString  = false; // Didn't reach "
            nextChar = ch;
        }

        m_buf.setLength(0);
        while (!done()) {
            // Check to see if we have ended a quotedString.
            if (quotedString && (nextChar == '"')) {
                // If we hit an ending-'"', then we're done. (And not putting the ending-"
                // back onto the stream.)
                inString = false;
                break;
            }

            // A bare word ends at whitespace or a parenthesis. The delimiter is pushed back so
            // "a)" gives "a" and then ")".
            if (!quotedString && (isSpace(nextChar) || (nextChar == '(') || (nextChar == ')'))) {
                // If we hit an end-of-string character that isn't quoted or escaped, then we
                // done.
                putCharBack();
                break;
            }

            // If we have a backslash, we take the next character literally.
            if (nextChar == '\\') {
                nextChar = nextChar();
                if (done()) {
                    throw new SerializationException("Expression can't end with backslash:" + new String(m_string));
                }
            }

            m_buf.append(nextChar);
            nextChar = nextChar();
        }

        // Reaching the end inside quotes is an error; a bare word can end at the end of input.
        if (inString) {
            throw new SerializationException("Unbalanced quotes in expression:" + new String(m_string));
        }

        m_lastToken     = m_buf.toString();
        m_lastTokenType = quotedString ? TOKEN_QUOTED_STRING : TOKEN_STRING;
        m_buf.setLength(0);

        return m_lastTokenType;
    }

    /**
     * Access to the token that was last read in.
     */
    public String lastToken() {
        return m_lastToken;
    }

    /**
     * Access to the token type that was last read in. Signals that
     * we are at the end of the string.
     */
    public int lastTokenType() {
        return m_lastTokenType;
    }

    /**
     * Are we at the end of the stream?
     */
    public final boolean done() {
        return m_done;
    }

    /**
     * Utility routine to skip past white space.
     */
    private void skipSpace() {
        // Starting from ' ' makes the loop read at least one character.
        char ch = ' ';
        while (isSpace(ch)) {
            ch = nextChar();
            if (done()) {
                return;
            }
        }
        putCharBack();
    }

    /**
     * Utility routine to tell us whether we have a space character or not.
     *
     * @param ch The character to examine.
     * @return true iff a space character
     */
    private final boolean isSpace(char ch) {
        if ((ch == ' ') || (ch == '\t') || (ch == '\r') || (ch == '\n')) {
            return true;
        }
        return false;
    }

    // Just a utility routine to not have to continually check for end of string
    // exceptions and the like.
    private final char nextChar() {
        // Running past the end sets the done flag and returns NUL, so callers must check done()
        // before using the character.
        if (m_nextChar >= m_string.length) {
            setEndOfString();
            return (char)0;
        }
        char ch = m_string[m_nextChar];
        m_nextChar ++;
        return ch;
    }

    // Sets up the internal tracking  bit for the end of the stream.
    private final void setEndOfString() {
        m_done = true;
        m_lastTokenType = TOKEN_END;
        m_lastToken     = ""; // Set token to empty
    }

    // Puts the last character back into the stream. If it didn't
    // exist, then nothing to put back.
    private final void putCharBack() {
        // Nothing is pushed back after the end, since the NUL returned there is not real input.
        if ((m_nextChar <= 0) || done()) {
            return;
        }
        m_nextChar --;
    }

    private final String STR_OPEN_PAREN   = "(";
    private final String STR_CLOSED_PAREN = ")";

    private char[] m_string;
    private int     m_nextChar  = 0;
    private boolean m_done      = false;
    private String  m_lastToken = "";
    /**
     * Stays TOKEN_INVALID until the first next().
     */
    private int m_lastTokenType = TOKEN_INVALID;
    private StringBuffer m_buf  = new StringBuffer();

    // Note that TOKEN_STRING is used for both symbolic and value strings unless
    // they need to be quoted - having spaces or the like.
    public static final int TOKEN_INVALID         = -1;
    public static final int TOKEN_END             = 0;
    public static final int TOKEN_OPEN_PAREN      = 1;
    public static final int TOKEN_CLOSED_PAREN    = 2;
    public static final int TOKEN_STRING          = 3;
    public static final int TOKEN_QUOTED_STRING   = 4;
}
