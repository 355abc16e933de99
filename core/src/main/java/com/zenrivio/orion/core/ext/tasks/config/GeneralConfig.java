/*
 * Abstract Config base that collects nested property elements in declaration order. It hands them
 * to subclasses as a name-to-value map through AntUtil.getPropertyMap. Subclasses still supply
 * ensurePersisted and updatePersisted.
 */
package com.zenrivio.orion.core.ext.tasks.config;

import com.zenrivio.orion.core.ext.tasks.AntUtil;
import com.zenrivio.orion.core.ext.tasks.type.NamedAntObject;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.tools.ant.Project;

public abstract class GeneralConfig extends NamedAntObject implements Config {

  //*************************************************************************
  // CONSTRUCTORS
  //*************************************************************************

  public GeneralConfig(Project project) {
    super(project);
  }

  //*************************************************************************
  // FIELDS
  //*************************************************************************

  private List<ConfigProperty> properties = new LinkedList<ConfigProperty>();

  //*************************************************************************
  // REFERENCE CREATORS AND ACCESSORS
  //*************************************************************************

  public ConfigProperty createProperty() {
    ConfigProperty property = new ConfigProperty(getProject());
    // Registered before Ant or the caller fills it in, so values set afterwards are present when
    // getPropertyMap runs.
    properties.add(property);
    return property;
  }

  /**
   * Programmatic counterpart of a nested property element: creates and registers the property
   * through createProperty, then sets its name and text.
   */
  public ConfigProperty createProperty(String paramName, String paramValue)   {
    ConfigProperty p = createProperty();
    p.setNameAndText(paramName,paramValue);
    return p;
  }

  //*************************************************************************
  // PROTECTED AND PRIVATE UTILITY METHODS
  //*************************************************************************
  protected Map<String, String> getPropertyMap() {
    // How duplicate or missing names are handled is decided by AntUtil.getPropertyMap.
    return AntUtil.getPropertyMap(properties);
  }
}
