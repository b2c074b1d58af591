package com.prilaro.sdk.repository;

import com.prilaro.aurora.common.valueobject.ResourceClassifierPropertyVO;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.sdk.metadata.PropertyType;

import java.util.Date;

/**
 * Classifier Properties
 *
 */
public class ClassifierProperty extends Property {

	/**
	 * Fixed so that previously serialized instances still deserialize. Changing it breaks reading
	 * them.
	 */
	private static final long serialVersionUID = 7685115977304340204L;
	
	/**
	 * Keys under which changes to the two classifier fields are recorded.
	 */
	public static final String CLASSIFIER_INPUT = "classifierInput";
	public static final String CLASSIFIER_TIMESTAMP = "classifierTimestamp";
	
	/* CLASSIFIER PROPERTY FIELDS */
	private String classifierInput;
	private Date classifierTimestamp;

	public ClassifierProperty()
	{
		super();
	}

	public ClassifierProperty(Object value, PropertyType propertyType) {
		super(value, propertyType);
	}

	/**
	 * for internal use only - Constructor that takes a ResourceClassifierPropertyVO.
	 * 
	 * @param vo
	 */
	ClassifierProperty(ResourcePropertyVO vo) {
		super(vo);
		// The VO must be a ResourceClassifierPropertyVO; any other ResourcePropertyVO fails this
		// cast with ClassCastException.
		ResourceClassifierPropertyVO cvo = (ResourceClassifierPropertyVO)vo;
		classifierInput = cvo.getClassifierInput();
		classifierTimestamp = cvo.getClassifierTimestamp();
	}

	/**
	 * Gets the classifier input
	 * 
	 * @return Classifier Data Input 
	 */
	public String getClassifierInput() {
		return classifierInput;
	}

	/**
	 * Sets the classifier input 
	 * 
	 * @param classifierInput 
	 * 			- Classifier Data Value
	 */
	public void setClassifierInput(String classifierInput) {
		
		// The change is recorded with the old value before the field is assigned. The field has no
		// separate VO form, so the same values go to both tracking calls.
		propertyChanged(CLASSIFIER_INPUT, this.classifierInput, classifierInput);

		propertyChangedVO(CLASSIFIER_INPUT, this.classifierInput, classifierInput);
		
		this.classifierInput = classifierInput;
	}

	/**
	 * When the classifier was invoked
	 * 
	 * @return Date of when Classifier was invoked
	 */
	public Date getClassifierTimestamp() {
		return classifierTimestamp;
	}

	/**
	 * Set the timestamp at which this classifier was executed
	 * 
	 * @param classifierTimestamp
	 * 			- Date of when Classifier was invoked
	 */
	public void setClassifierTimestamp(Date classifierTimestamp) {
		
		propertyChanged(CLASSIFIER_TIMESTAMP, this.classifierTimestamp, classifierTimestamp);

		propertyChangedVO(CLASSIFIER_TIMESTAMP, this.classifierTimestamp, classifierTimestamp);
		
		this.classifierTimestamp = classifierTimestamp;
	}

}
