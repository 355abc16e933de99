package com.zenrivio.orion.core.query.sexp.ops;

import com.zenrivio.orion.core.query.sexp.HumanReadable;
import com.zenrivio.orion.core.query.sexp.SerializationException;
import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpException;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.SexpProp;
import com.zenrivio.orion.core.query.sexp.ToHREnvironment;
import com.zenrivio.orion.core.query.sexp.ToSqlEnvironment;
import com.zenrivio.orion.core.sexp.SexpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.map.MultiValueMap;

/**
 * base class for boolean operators that operate on filters. This class takes care of one-to-many relationships in the
 * filter. These relationships create complications with operators since whenever you join two tables together you
 * can get a cross product of results.
 *
 */
public abstract class SexpBooleanOperator extends SexpList  implements HumanReadable, OneToManySqlHandler{

    /**
     * The SQL keyword, such as "and", that joins the operands.
     */
    private final String sqlOperator;
    
    
    protected SexpBooleanOperator(String sqlOperator){
	this.sqlOperator = sqlOperator;
    }
    
    
    @Override
    public void toSql ( ToSqlEnvironment env, StringBuffer stmt ) throws SexpException
    {
	// One-to-many filters are regrouped first, so that each joined entity is filtered inside a
	// subselect instead of through a join that multiplies rows.
	List<Sexp> newChildren = getResultingChildren(env);
	makeSql(sqlOperator, newChildren, env, stmt);
    }

    /**
     * constructs a list of child Sexp objects.  This list contains any child filters that do not cause joins to 
     * one-to-many tables followed by any filters that do require a join to a one-to-many table.  The filters of this
     * second category are grouped by their owning entity, and each group is wrapped in a one-to-many subselect.
     *
     * @param env the context for the sql generation of this sexp
     * @return the aforementioned list of children sexp.
     */
    private List<Sexp> getResultingChildren(ToSqlEnvironment env) throws SerializationException {
        
        // Plain filters come first and keep their order; subselects are appended after them.
        List<Sexp> results = new ArrayList<Sexp>( this.children().size() );
        MultiValueMap rootMap = new MultiValueMap();
        for( Sexp child : this.children() ){
            SexpProp filterProp = SexpOneToManySubselect.getFilterPropIfRequiresOneToManyTraversal(child, env);
            if( filterProp != null ){
                // Filters are grouped by the entity that owns the filtered property; each group
                // becomes one subselect.
                rootMap.put( filterProp.getOwningEntityName(), child );
            } else {
                results.add( child ) ;
            }
        }
        
        // now construct a new list
        for( Object entityName : rootMap.keySet() ){
            List entityConditionList = (List)rootMap.getCollection( entityName );
            
            Sexp newChild;
            // A lone condition is wrapped directly, without creating a new operator around it.
            if( entityConditionList.size() == 1 ){
                newChild = (Sexp)entityConditionList.get( 0 );
            } else { // more than one.  aggregate them together in a new boolean subexpression
                // Conditions on the same entity are combined with the same operator, so that the
                // whole group is applied inside one subselect.
                newChild = contructBooleanSubOperator();
                SexpUtil.addChildren(newChild, entityConditionList);
            }
            results.add( new SexpOneToManySubselect( newChild ) );
        }
        return results;
    }
    
    private Sexp contructBooleanSubOperator() throws SerializationException {
        try {
            // This uses reflection, so every subclass must have a public constructor that takes no
            // arguments.
            return getClass().newInstance();
        } catch( Exception e ){
            throw new SerializationException( 
                    getClass().getName() + " could not create a new instance of itself.  " +
                            "Make sure the class has a public, no-arg constructor.",
                    e
                        );
        }
    }


    /**
     * @see HumanReadable#writeToHumanReadable(com.zenrivio.orion.core.query.sexp.ToHREnvironment,java.lang.StringBuffer)
     */
    public void writeToHumanReadable (ToHREnvironment env, StringBuffer stmt) throws Exception
    {
        // The joining word comes from the resource key "criteriabuilder.<type>.text".
        String T_OP = "criteriabuilder." + type() + ".text";
        stmt.append("(");
        // Every child must be a list expression. With no children, only "(" is written, and it is
        // never closed.
        for(int i=0;i<this.children().size(); i++){
            ((SexpList) children().get(i)).writeToHumanReadable(env,stmt);
            if ( i < (this.children().size()-1) ){
                stmt.append(" ").append(env.getResource().getString(T_OP, env.getLocale())).append(" ");
                stmt.append(env.getDeliminator());
            }
            else{
                stmt.append(")");
            }
        }
    }

}
