package com.zenrivio.orion.remote.client;

import java.io.File;
import java.io.PrintStream;
import java.util.Vector;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.DemuxOutputStream;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.apache.tools.ant.taskdefs.Taskdef;

/**
 * A command line driver that runs an Ant build file with the
 * orion-command task registered.
 */
public class CommandClient
{
	/**
	 * Runs the build file and targets given on the command line.
	 * 
	 * @param args build options and targets
	 * @throws Exception on any invocation exception
	 */
	public static void main(String[] args) throws Exception
	{
		(new CommandClient()).run(args);
	}

	public void run(String[] args) throws Exception
	{
	    try
		{
			readCommandLine(args);
		}
		catch(BuildException ex)
		{
			System.err.println(ex.getMessage());
			printUsage();
			System.exit(1);
		}

		// Create the build object
		Project project = new Project();
		
		// Setup the default logger
		DefaultLogger logger = new DefaultLogger();
		logger.setMessageOutputLevel(Project.MSG_INFO);
		// These take the console streams before they are redirected below, so logger output does
		// not pass back through the project.
		logger.setOutputPrintStream(System.out);
		logger.setErrorPrintStream(System.err);
		logger.setEmacsMode(false);
		project.addBuildListener(logger);
		
	    // Save System.out and err so they can be restored after the build
		PrintStream savedOut = System.out;
		PrintStream savedErr = System.err;
    
		try
		{
			// Route System.out and err through the project
			System.setOut(new PrintStream(new DemuxOutputStream(project, false)));
			System.setErr(new PrintStream(new DemuxOutputStream(project, true)));
			project.init();
			project.setKeepGoingMode(m_keepGoing);
			ProjectHelper.configureProject(project, m_buildFile);
			// With no targets given, run the project's default target. This must follow
			// configureProject, which reads that default from the build file.
			if(m_targets.size() == 0)
			{
				m_targets.add(project.getDefaultTarget());
			}
			// The orion-command task must be defined before executeTargets runs any target that
			// uses it.
			registerTasks(project);
			project.executeTargets(m_targets);
		}
		catch(Exception ex)
		{
			// The logger reports the failure before the process exits with status 1.
			project.fireBuildFinished(ex);
			System.exit(1);
		}
		finally
		{
			System.setOut(savedOut);
			System.setErr(savedErr);
		}
	}
	
	private void registerTasks(Project project)
	{
	   	Taskdef def = new Taskdef();
	   	def.setProject(project);
	   	def.setTaskName("register");
	   	def.setName("orion-command");
	   	def.setClassname("com.zenrivio.orion.remote.client.CommandTask");
	   	def.setAntlibClassLoader(this.getClass().getClassLoader());
	   	def.execute();		
	}
	
	private void readCommandLine(String[] args) throws BuildException
	{
		// parse command line arguments
		for(int i = 0; i < args.length; i++)
		{
			String arg = args[i];
			
			if(arg.equals("-buildfile") || arg.equals("-file") || arg.equals("-f"))
			{
				// Step past the flag to its file name. A flag given last has no value and is
				// rejected.
				if(++i == args.length)
					throw new BuildException("You must specify a buildfile when using the -buildfile argument");
				m_buildFile = new File(args[i]);
			}
			else if(arg.equals("-k") || arg.equals("-keep-going"))
			{
				m_keepGoing = true;
			}
			else if(arg.startsWith("-"))
			{
				// Other dash arguments are rejected. Anything else is a target, run in the order
				// given.
				throw new BuildException("Unknown argument:" + arg);
			}
			else
			{
				m_targets.addElement(arg);
			}
		}
		
		// Get default build file name if one was not specified
		if(m_buildFile == null)
			m_buildFile = new File("build.xml");
	}
	
	private static void printUsage()
	{
		System.out.println("Usage: CommandClient [options] [target [target2 [target3] ...]]");
		System.out.println(" where options are:");
		System.out.println("  -buildfile < file>      use given buildfile");
		System.out.println("    -file    < file>              ''");
		System.out.println("    -f       < file>              ''");
		System.out.println("  -keep-going, -k        execute all targets that do not depend");
		System.out.println("                         on failed target(s)");
	}
	
	private Vector 	m_targets = new Vector();
	private File	m_buildFile = null;
	private boolean	m_keepGoing = false;  
}
