package com.zenrivio.orion.core.cmd;

import java.util.Locale;

/**
 * A command FACTORY interface that is use to manage the commands.
 */
public interface CommandFactory {
  /**
   * Marker for a priority that has not been set; it lies outside the PRIORITY_ range of 1 to 3.
   */
  public static final int INVALID_PRIORITY = -1;

  String getName();

  boolean isCommandInstanceOf(Class anotherClass);

  Class getCommandClass();

  Command create() throws CommandException;

  ResultDisplayer getResultDisplayer();

  HelpDisplayer getHelpDisplayer();

  /**
   * Set this command factory's default locale.
   *
   * @param locale the default locale
   */
  void setDefaultLocale(Locale locale);
}
