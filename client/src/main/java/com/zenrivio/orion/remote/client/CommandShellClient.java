/*
 * Runs remote commands either typed at a console prompt or read line by line from a command file.
 * readCommandLine must run first: it loads the shared CommandTask with host, user, password and,
 * optionally, protocol and method, and records the command file name. Each command line then
 * passes through splitCommand and parseCommand, which set the command name and rebuild the task's
 * parameter list, before executeCommand invokes the task and prints the result. In file mode the
 * first command failing with an IOException ends the run with status 1, while interactive mode
 * prints each error and keeps prompting until quit or end of input.
 */
package com.zenrivio.orion.remote.client;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This client is used to establish a command prompt which can be used to 
 * interact with an Atlas Server.
 */
public class CommandShellClient
{
    /**
     * Runs commands either from a command file or from an interactive prompt.
     * 
     * @param args command line arguments
     * @throws Exception on any invocation exception
     */
    public static void main(String[] args) throws Exception
    {
        (new CommandShellClient()).run(args);
    }
    
    public void run(String[] args) throws Exception
    {
        // Only the -f form sets a command file name, so an empty name selects the interactive
        // prompt.
        readCommandLine(args);
        if(m_commandFile.length() > 0)
        {
            // The exit status tells whether every non-blank line in the file ran without an
            // IOException.
            if(runFromFile())
            {
                System.exit(0);
            }
            else
            {
                System.exit(1);
            }
        }
        else
        {
            runInteractive();
        }
    }
    
    /**
     * The file can contain multiple lines, each a different command.
     * Each line has the same format as you would type it at the > prompt.
     * Blank lines will be ignored.
     * @throws Exception
     */
    private boolean runFromFile() throws Exception
    {
        // Splitting on \n leaves a trailing \r on each line of a CRLF file; the trim below removes
        // it along with other surrounding whitespace.
        String[] commands = readFile(m_commandFile).split("\n");
        for (String command : commands)
        {
            command = command.trim();
            if (command.length() == 0)
            {
                continue;
            }
            try
            {
                // parseCommand clears the parameters of the previous line, so each line is sent
                // with only its own arguments.
                parseCommand(command);
                executeCommand();
            }
            catch (IOException e)
            {
                System.err.println("Error encountered while running command:" + command + "\r\n");
                System.err.println(e);
                // Stops at the first failing line; the lines after it are not run.
                return false;
            }
        }
        return true;
    }
    
    /**
     * Decodes the whole file as UTF-8 into one string, reading 1024 characters at a time until
     * read returns -1.
     */
    public String readFile(String filePath) throws IOException 
    {
        InputStreamReader reader = new InputStreamReader(new FileInputStream(filePath), "UTF-8");
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[1024];
        int count;
        while((count = reader.read(buf)) != -1) 
        {
            sb.append(buf, 0, count);
        }

      return sb.toString();
    }
    
    private void runInteractive() throws Exception
    {
        // Prints post unless a fifth connection argument chose another method.
        System.out.println("Using method:" + m_invoker.getMethod());
        System.out.println("Type name of command followed by parameters separated by whitespace.");
        System.out.println("Type 'quit' to quit.");
        
        // The console reader is created only here, so file mode never reads standard input.
        m_input = new BufferedReader(new InputStreamReader(System.in));
        while(true)
        {
            String command = getCommand();
            // A null line means standard input has ended and is treated like quit; the comparison
            // is exact, so "quit" with surrounding spaces is sent as a command.
            if(command == null || command.equals("quit"))
            {
                break;
            }
            
            try
            {
                parseCommand(command);
                executeCommand();
            }
            catch (Exception e)
            {
                System.err.println("Error encountered:");
                System.err.println(e);
            }
        }
    }
    
    //=============================================================
    // Parse input command
    //-------------------------------------------------------------
    private String[] splitCommand(String input)
    {
        // Splits on whitespace outside double quotes; each quote character toggles quoting and is
        // dropped. For example, run a "b c" d gives run, a, b c and d, and a bare "" adds nothing
        // because empty buffers are never stored.
        List<String> arguments = new ArrayList<String>();
        StringBuffer buf = new StringBuffer();
        boolean inQuotes = false;
        for (char c : input.toCharArray())
        {
            if (c == '"')
            {
                inQuotes = !inQuotes;
            }
            else if (Character.isWhitespace(c) && !inQuotes)
            {
                // Runs of whitespace produce no empty arguments.
                if (buf.length() > 0)
                {
                    arguments.add(buf.toString());
                    buf.setLength(0);
                }
            }
            else
            {
                buf.append(c);
            }
        }
        // Flushes the last argument; an unclosed quote simply extends it to the end of the input.
        if (buf.length() > 0)
        {
            arguments.add(buf.toString());
        }
        
        return arguments.toArray(new String[arguments.size()]);
    }
    
    private void parseCommand(String input) throws Exception
    {
        String[] parts = splitCommand(input);
        
        // A line of only whitespace gives zero parts; in file mode such lines are skipped earlier,
        // but at the prompt they end up here.
        if(parts.length < 1)
        {
            throw new IOException("Invalid format:" + input);
        }

        // Save command
        m_invoker.setCommand(parts[0]);
        // Clear parameters from prior commands.
        m_invoker.clearParameters();

        // The first pattern finds a character other than a backslash followed by =, so an =
        // escaped as \= is skipped and an = at index 0 is never matched. For a\=b=c the match
        // begins at b (index 3), so the key is a\=b, turned into a=b, and the value is c.
        Pattern equalsPattern = Pattern.compile( "[^\\\\]=" );
        Pattern backslashEscapedPattern = Pattern.compile( "\\\\=" );
        
        // Look for parameters, if 'x=y' format is used the name will be x,
        // otherwise the names will be param1, param2, etc. An escaped \=
        // is turned into a literal =.
        for(int i = 1; i < parts.length; i++)
        {
            Matcher equalsMatcher = equalsPattern.matcher(parts[i] );
            if(equalsMatcher.find())
            {
                // Adds one to the match start to reach the = itself, because the match begins with
                // the character before it.
                int equalsIndex = equalsMatcher.start()+1;
                String key = backslashEscapedPattern.matcher(parts[i].substring(0,equalsIndex)).replaceAll("=");
                String value = backslashEscapedPattern.matcher(parts[i].substring(equalsIndex+1)).replaceAll("=");
                m_invoker.addParameter(key, value);
            }
            else
            {
                // Unnamed arguments take their position as a name, counting named ones too, so in
                // cmd x=1 y the value y is sent as param2.
                m_invoker.addParameter("param" + i,backslashEscapedPattern.matcher(parts[i]).replaceAll("="));
            }
        }        
    }
    
    //=============================================================
    // Execute specified command
    //-------------------------------------------------------------
    private void executeCommand() throws IOException
    {
        // The task chooses SOAP or POST from the method set during readCommandLine.
        Object result = m_invoker.invokeCommand();
        // The result is framed by blank lines; a null result prints as null.
        System.out.println("\r\n" + result + "\r\n");
    }
    
    //=============================================================
    // Prompt for and retrieve command from console.
    //-------------------------------------------------------------
    private String getCommand() throws IOException
    {
        System.out.print(">");
        return m_input.readLine();        
    }
    
    //=============================================================
    // Convert \\u unicode escape sequences.
    //-------------------------------------------------------------
    private String decode(String encodedURIVal)
    {
        String fixDoubleSlashU = encodedURIVal.replace("\\", "\\\\").replace("\\\\u", "\\u");
        Properties decoderProps = new Properties();
        StringReader propReader = new StringReader( "value=" + fixDoubleSlashU );
        try
        {
            decoderProps.load(propReader);
            return decoderProps.getProperty("value");
        }
        catch (IOException e)
        {
            System.out.println( "error unescaping value " + fixDoubleSlashU );
            System.exit(1);
        }
        // System.exit does not return, so this line is not reached in practice.
        return null;
    }
    
    //=============================================================
    // Parse the command line arguments.
    //-------------------------------------------------------------
    public void readCommandLine(String[] args) throws Exception
    {      
        // Are we performing a interactive session or running a command file?
        if(args.length < 3)
        {
            // Three arguments, host, user and password, are the minimum for either form; exit() is
            // overridable, and the callers carry on if it returns.
            showUsageAndExit();
        }
        // -f is recognized only as the first argument.
        if(args[0].equals("-f"))
        {
            readFileCommandLine(args);
        }
        else
        {
            readInteractiveCommandLine(args, 0);
        }
    }
    
    private void readInteractiveCommandLine(String[] args, int offset)
    {
        // Get host, user, and password
        m_invoker.setHost(args[offset]);
        m_invoker.setUser(decode(args[offset+1]));
        m_invoker.setPassword(decode(args[offset+2]));

        // Check if protocol and method were specified.
        if(args.length > offset+3)
        {
            // setProtocol and setMethod throw a BuildException for anything other than http or
            // https and post or soap, which ends run.
            m_invoker.setProtocol(args[offset+3]);
        }
        if(args.length > offset+4)
        {
            m_invoker.setMethod(args[offset+4]);
        }        
    }
    
    private void readFileCommandLine(String[] args)
    {
        // for file as input, the minimum is -f command-file host[:port] user pwd
        if(args.length < 5)
        {
            // With -f the three connection arguments are shifted by two, so five arguments are
            // required.
            showUsageAndExit();
        }
        m_commandFile = args[1];
        readInteractiveCommandLine(args, 2);
    }
    
    private void showUsageAndExit()
    {
        System.out.println("Usage: CommandShellClient [-f command-file] host[:port] user pwd [http|https] [post|soap]");
        exit();
    }
    
    /**
     * Called by showUsageAndExit; a subclass may override it, and the callers then continue with
     * the arguments they have.
     */
    protected void exit()
    {
        System.exit(1);
    }
    
    /**
     * Replaces the task that every command goes through; call it before run, because
     * readCommandLine configures whichever task is set at that moment.
     */
    public void setCommandTask(CommandTask invoker)
    {
        m_invoker = invoker;
    }
    
    private BufferedReader m_input = null;
    private CommandTask m_invoker = new CommandTask();
    private String m_commandFile = "";
}
