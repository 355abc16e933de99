package com.zenrivio.orion.core.query.migrate;

import com.zenrivio.orion.core.query.OrionQuery;

import java.util.List;

/**
 * Groups several query transformations so that they are executed in order of appearance in the list.
 * <p>
 * If an exception is thrown during the execution of one of the elements in the list, the exception is not swallowed, it will propagate up the chain and prevent the remaining transformations from being executed.
 */
public class QueryTransformationList implements QueryTransformation
{
    private List<QueryTransformation> transformations;

    /**
     * Go through each transformation in the list and transform the query with each transformation. This method *is* order dependent and will apply the transformations in the order that they appear in the list when being setup.
     *
     * @param query - the query to be transformed
     * @param context - the migration context
     * @return - return true if any transformation makes a modification to the query, false otherwise
     */
    @Override
    public boolean transform( OrionQuery query, MigrationContext context ) throws Exception
    {
        // An unset list means no transformations and no change.
        if( transformations == null )
        {
            return false;
        }
        boolean isChanged = false;
        for( QueryTransformation transformation : transformations )
        {
            // Every transformation runs even after an earlier one reported a change; the call sits
            // left of "||" so it is never skipped.
            boolean changedThisRun = transformation.transform( query, context );
            isChanged = changedThisRun || isChanged;
        }

        return isChanged;
    }

    public void setTransformations( List<QueryTransformation> transformations )
    {
        this.transformations = transformations;
    }
}
