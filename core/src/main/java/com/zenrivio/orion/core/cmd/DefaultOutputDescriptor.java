/*
 * Holds one descriptor string as a plain OutputDescriptor value. It stays null until it is given
 * through the constructor or the setter.
 */
package com.zenrivio.orion.core.cmd;

public class DefaultOutputDescriptor implements OutputDescriptor {

    /**
     * Package-private, so code in the same package can also read or change it directly.
     */
    String desciptor = null; 
    
    public DefaultOutputDescriptor() {
        
    }
    public DefaultOutputDescriptor(String desciptor) {
        this.desciptor = desciptor;
    }
	
	/**
	 * @return the desciptor
	 */
	public String getDesciptor() {
		return desciptor;
	}


	/**
	 * @param desciptor the desciptor to set
	 */
	public void setDesciptor(String desciptor) {
		this.desciptor = desciptor;
	}


}
