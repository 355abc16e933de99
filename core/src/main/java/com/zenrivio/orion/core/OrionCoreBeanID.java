package com.zenrivio.orion.core;

/**
 * Contains the String keys under which core beans are registered in the
 * application bean factory.
 */
public final class OrionCoreBeanID
{
    /**
     * Private constructor; this class only holds bean key constants.
     */
    private OrionCoreBeanID()
    {
    }

    /**
     * Bean key for the event dispatch service, looked up through the core bean factory.
     */
    public static final String  EVENT_DISPATCH_SERVICE  = "core.EventDispatchService";

    /** Bean id of the in-memory property type service */
    public static final String  MEMORY_PROP_TYPE_SERVICE = "core.inMemoryTypeService";

    /** Persisted object serializer for S-expressions */
    public static final String SEXP_SERIALIZER         = "core.sexp.serializer";
}
