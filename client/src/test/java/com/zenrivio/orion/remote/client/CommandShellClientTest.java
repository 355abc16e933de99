package com.zenrivio.orion.remote.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * A shell line is the command name and its parameters split on white space outside quotes:
 * name=value gives a named parameter, anything else param&lt;position&gt;, and \= is a literal =.
 */
public class CommandShellClientTest extends TestCase
{
	/** Records what the shell hands to the task instead of sending it. */
	static class RecordingTask extends CommandTask
	{
		public void setCommand(String command)
		{
			m_calls.add(command);
		}

		public void addParameter(String name, String value)
		{
			m_calls.add(name + "=" + value);
		}

		/**
		 * The "|" marks where the shell executed a command, separating one line's calls from the
		 * next.
		 */
		public Object invokeCommand()
		{
			m_calls.add("|");
			return null;
		}

		final List<String> m_calls = new ArrayList<String>();
	}

	public void testLineParsing() throws Exception
	{
		RecordingTask task = new RecordingTask();
		runShell(task, "core.echo a k=v  \"q s\" x\\=y\n"
				+ "core.status\n"
				+ "quit\n"
				+ "core.help\n");
		// a is param1, and "q s" is one part at position 3. x\=y has no unescaped =, so it stays
		// positional with the value x=y. core.help follows quit and is never read.
		assertEquals("[core.echo, param1=a, k=v, param3=q s, param4=x=y, |, core.status, |]", task.m_calls.toString());
	}

	public void testFailedCommandIsReportedAndTheShellGoesOn() throws Exception
	{
		RecordingTask task = new RecordingTask()
		{
			public Object invokeCommand()
			{
				super.invokeCommand();
				throw new IllegalStateException("boom");
			}
		};
		// The first command's exception is printed to System.err, and the next line still runs.
		String errors = runShell(task, "core.bad\ncore.status\nquit\n");
		assertEquals("[core.bad, |, core.status, |]", task.m_calls.toString());
		assertTrue(errors, errors.contains("java.lang.IllegalStateException: boom"));
	}

	/** Runs the interactive shell on the given lines and returns what it wrote to System.err. */
	private static String runShell(CommandTask task, String lines) throws Exception
	{
		CommandShellClient shell = new CommandShellClient();
		shell.setCommandTask(task);
		InputStream in = System.in;
		PrintStream err = System.err;
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		try
		{
			System.setIn(new ByteArrayInputStream(lines.getBytes("UTF-8")));
			System.setErr(new PrintStream(errors, true, "UTF-8"));
			// Three arguments select interactive mode, which returns instead of exiting. System.in
			// and System.err are restored in the finally block.
			shell.run(new String[] { "localhost:8080", "admin", "pw" });
		}
		finally
		{
			System.setIn(in);
			System.setErr(err);
		}
		return errors.toString("UTF-8");
	}
}
