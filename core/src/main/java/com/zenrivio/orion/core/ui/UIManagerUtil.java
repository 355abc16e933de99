/*
 * Converts each UIActionInfo input type to and from a one-character code, and parses output types
 * from a word. Parsing throws a ParseException on unknown text, while formatting falls back to an
 * empty string.
 */
package com.zenrivio.orion.core.ui;

import com.zenrivio.orion.core.ui.UIActionInfo.InputType;
import com.zenrivio.orion.core.ui.UIActionInfo.OutputType;

import java.text.ParseException;

/**
 * Conversions between UIActionInfo input/output types and their string forms.
 */
public class UIManagerUtil
{
    /**
     * Matching is exact and case-sensitive. A null or empty argument matches no code and ends in
     * the ParseException, whose error offset is always 0.
     */
    public static InputType toActionInfoInputType( String inputTypeStr )
        throws ParseException
    {
        InputType result;
        if( "N".equals(inputTypeStr) )
        {
            result = InputType.ONE_TO_MANY;
        }
        else if( "1".equals(inputTypeStr) )
        {
            result = InputType.ONLY_ONE;
        }
        else if( "0".equals(inputTypeStr) )
        {
            result = InputType.NONE;
        }
        else if( "?".equals(inputTypeStr) )
        {
            result = InputType.ANY;
        }
        else if( "*".equals(inputTypeStr) )
        {
            result = InputType.ALL;
        }
        else
        {
            // The message includes the raw text, so a null argument shows as "null".
            throw new ParseException( "InputType " + inputTypeStr + " is invalid.", 0 );
        }

        return result;
    }
    
    public static String toInputTypeString( InputType inputType )
    {
        // Null and any constant without a case below, such as UNDEFINED, both give "", which
        // toActionInfoInputType would reject.
        if( inputType == null )
        {
            return "";
        }

        String inputTypeStr = "";
        switch( inputType )
        {
            case ONE_TO_MANY:
                inputTypeStr = "N";
                break;
            case ONLY_ONE:
                inputTypeStr = "1";
                break;
            case ANY:
                inputTypeStr = "?";
                break;
            case ALL:
                inputTypeStr = "*";
                break;
            case NONE:
                inputTypeStr = "0";
                break;
        }

        return inputTypeStr;
    }
    
    /**
     * Unlike the input codes, "self" and "new" match ignoring case, so "SELF" also gives SELF;
     * null throws.
     */
    public static OutputType toActionInfoOutputType( String outputTypeStr )
        throws ParseException
    {
        OutputType result;
        if( "self".equalsIgnoreCase(outputTypeStr) )
        {
            result = OutputType.SELF;
        }
        else if( "new".equalsIgnoreCase(outputTypeStr) )
        {
            result = OutputType.NEW;
        }
        else
        {
            throw new ParseException( "OutputType " + outputTypeStr + " is invalid.", 0 );
        }

        return result;
    }
}
