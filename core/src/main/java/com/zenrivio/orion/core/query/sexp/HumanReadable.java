package com.zenrivio.orion.core.query.sexp;

public interface HumanReadable
{
    // Formats the operator in a human readable way.
    public void writeToHumanReadable( ToHREnvironment env, StringBuffer buffer ) throws Exception;
}
