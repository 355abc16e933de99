package com.zenrivio.orion.core.query.sexp;

import java.util.List;

/**
 * Node of a query expression tree; each method is listed with its expression form.
 */
public interface Sexp extends Cloneable
{
    // (type) -> TYPE
    public String type();

    // (write BUFFER)
    public void write( StringBuffer sb );

    // (toSql ENV BUFFER)
    public void toSql( ToSqlEnvironment env, StringBuffer sb ) throws SexpException;

    // (children) -> List
    public List<Sexp> children();

    // (eval ENV) -> Sexp
    public Sexp eval( EvalEnvironment env ) throws SexpException;

    // (clone) -> create a copy of this object
    public Sexp clone() throws CloneNotSupportedException;
}
