package com.prilaro.aurora.common.objectid;

/**
 * NonGRCQuestionResponseState is a specialized ObjectID for
 * QuestionResponseState objects that may be embedded in other
 * resources and do not extend ResourceBase.
 */
public class NonGRCQuestionResponseStateId extends ObjectId
{

    /**
     * Plain ObjectId here is this package's abstract class, so this id sits beneath it.
     */
    public NonGRCQuestionResponseStateId()
    {
        super();
    }
    
    public NonGRCQuestionResponseStateId( long newId )
    {
        super( newId );
    }
}
