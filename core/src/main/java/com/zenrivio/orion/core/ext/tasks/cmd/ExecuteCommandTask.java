/*
 * Runs a named command from an Ant build. Nested param elements are collected through createParam,
 * and execute turns them into a name-to-value map. It then gets the command invoker bean from the
 * project's core bean factory, creates the command with that map and the current user, and invokes
 * it. The result goes to setResult and the command's description to the id-dependent property
 * result.description, while a CommandException is recorded through setException instead of being
 * thrown.
 */
package com.zenrivio.orion.core.ext.tasks.cmd;

import com.zenrivio.orion.core.cmd.Command;
import com.zenrivio.orion.core.cmd.CommandException;
import com.zenrivio.orion.core.cmd.CommandInvoker;
import com.zenrivio.orion.core.ext.tasks.AntUtil;
import com.zenrivio.orion.core.ext.tasks.BaseTask;
import com.zenrivio.orion.core.ext.tasks.type.NamedParam;
import com.zenrivio.orion.core.util.ValidateUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.tools.ant.BuildException;

public class ExecuteCommandTask extends BaseTask {
  //*************************************************************************
  // FIELDS
  //*************************************************************************

  private String command = null;
  /**
   * Kept in declaration order; each createParam call appends one, and the list is read only when
   * execute builds the parameter map.
   */
  private List<NamedParam> params = new LinkedList<NamedParam>();

  //*************************************************************************
  // ATTRIBUTE SETTERS AND ACCESSORS
  //*************************************************************************

  public String getCommand() {
    return command;
  }

  public void setCommand(String command) {
    this.command = command;
  }

  //*************************************************************************
  // REFERENCE CREATORS AND ACCESSORS
  //*************************************************************************

  public NamedParam createParam(){
    NamedParam p = new NamedParam(getProject());
    // Added to the list before Ant sets its name and value, so those later settings are what
    // getParamMap reads.
    params.add(p);
    return p;
  }

  //*************************************************************************
  // PROTECTED AND PRIVATE UTILITY METHODS
  //*************************************************************************

  private CommandInvoker getCommandInvoker() {
    CommandInvoker ci = (CommandInvoker)AntUtil.getCoreBeanFactoryOrThrow(this.getProject()).getBean("core.commandInvoker");
    // Covers the factory returning null for this bean name; failures to find the factory itself
    // are raised inside getCoreBeanFactoryOrThrow.
    if (ci == null) {
      throw new BuildException("could not obtain core's commandInvoker");
    }
    return ci;
  }

  private Map<String, Object> getParamMap() {
    Map<String, Object> paramMap = new HashMap<String, Object>(5);
    Iterator<NamedParam> it = params.iterator();
    while (it.hasNext()) {
      NamedParam np = it.next();
      // With duplicate names the later param wins, e.g. two params named x with values 1 then 2
      // give x=2.
      paramMap.put(np.getName(), np.getValue());
    }
    return paramMap;
  }

  //*************************************************************************
  // TASK EXECUTION METHODS
  //*************************************************************************
  /* (non-Javadoc)
   * @see org.apache.tools.ant.Task#execute()
   */
  @Override
  public void execute() {
    // --- Validate
    ValidateUtil.throwIfBlank(getCommand(), "command");

    Object result = null;

    try {
      // --- Get the command invoker
      CommandInvoker ci = getCommandInvoker();

      // --- Create the command
      Command c = ci.createCommand(getCommand(), getParamMap(), getUser());

      // --- Invoke the command
      result = ci.invoke(getCommand(), c, getUser());
      setResult(result);

      // Reached only when invoke returns normally, so a failed command sets neither the result nor
      // the description property.
      addResultDescription(c.getDescription());
    } catch (CommandException e) {
      // Only CommandException is handled here; the blank-command check runs before the try and its
      // failure is not caught by this handler.
      setException(e);
    }
  }

  protected void addResultDescription(String resultDescription) {
    // A null description becomes an empty string, so a successful run always sets the property.
    if (resultDescription == null) {
      resultDescription = "";
    }
    setIdDependentProperty("result.description", resultDescription);
  }
}
