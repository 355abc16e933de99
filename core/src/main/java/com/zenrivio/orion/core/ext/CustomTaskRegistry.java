/*
 * Collects Ant task classes by name and defines them in an Ant project when asked. Classes are
 * added or removed by name, and doTaskRegistration turns each stored entry into a definition
 * through the project's ComponentHelper. All three public methods synchronize on this instance, so
 * changes and registration do not overlap. Only a later doTaskRegistration call sees a change.
 */
package com.zenrivio.orion.core.ext;

import java.util.HashMap;
import java.util.Map;

import org.apache.tools.ant.AntTypeDefinition;
import org.apache.tools.ant.ComponentHelper;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectComponent;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.TaskAdapter;

public class CustomTaskRegistry
{
	/**
	 * Register a custom task
	 * @param name
	 * @param task
	 */
	public synchronized void register( String name, Class task )
	{
		// Registering a name that is already present replaces the earlier class.
		m_tasks.put( name, task );
	}
	
	/**
	 * Unregister a custom task
	 * @param name
	 */
	public synchronized void unregister( String name )
	{
		m_tasks.remove( name );
	}
	
	/**
	 * Register the tasks with ant
	 * 
	 * @param project
	 */
	public synchronized void doTaskRegistration( Project project )
	{
		// HashMap order is unspecified, so tasks are defined in no fixed order.
		for ( Map.Entry< String, Class > entry : m_tasks.entrySet() )		
			registerTask( project, entry.getKey( ), entry.getValue( ) );
	}
	
	
	/**
	 * Register a specific task
	 * @param project
	 */
	private void registerTask( Project project, String name, Class task )
	{
	    ComponentHelper helper = ComponentHelper.getComponentHelper( project );	

        AntTypeDefinition def = new AntTypeDefinition();
        def.setName( name );
        def.setClassName( task.getName() );
        def.setClass( task );
        
        // Classes that extend ProjectComponent get TaskAdapter and an adapt-to type of Task. Any
        // other class gets no adapter.
        if ( ProjectComponent.class.isAssignableFrom( task ) )
        {
            def.setAdapterClass( TaskAdapter.class );
            def.setAdaptToClass( Task.class );
        }
        else
        {
            def.setAdapterClass( null );
            def.setAdaptToClass( null );
        }
        def.setClassLoader( task.getClassLoader() );
        // Nothing here catches an exception, so a failure in the check ends doTaskRegistration and
        // leaves later entries undefined.
        def.checkClass( project );  
        helper.addDataTypeDefinition( def ); 
	}
	
	/**
	 * Only accessed inside this instance's synchronized methods.
	 */
	private Map< String, Class > m_tasks = new HashMap< String, Class >();
}
