/*
 * Converts between SG rule status value objects and their persistent records. The constructor
 * pairs camelCase property names with lower-case persistent field names. getChangedAttributes has
 * a branch for all ten pairs, so every changed mapped property is renamed and copied.
 * getValueObject builds a value object from the first record only, and failures in
 * getChangedAttributes are logged through a shared static logger.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.SGRuleStatusVO;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.SGRuleStatus_;

import java.util.Date;
import java.util.HashMap;

public class SGRuleStatusHelper extends AbstractValueObjectHelper {
	private static EventLogger logger = EventLogger.getInstance(
			SGRuleStatusHelper.class.getName(), "ValueObjects Helper Suite");

	public SGRuleStatusHelper() {
		super();
		// A fresh map replaces the inherited field; each persistent name is the property name in
		// lower case.
		attributes = new HashMap();
		attributes.put("jobId", "jobid");
		attributes.put("ruleId", "ruleid");
		attributes.put("ruleName", "rulename");
		attributes.put("ruleFullpath", "rulefullpath");
		attributes.put("errorMessage1", "errormessage1");
		attributes.put("errorMessage2", "errormessage2");
		attributes.put("name", "name");
		attributes.put("status", "status");		
		attributes.put("creationTime", "creationtime");
		attributes.put("lastModifiedTime", "lastmodifiedtime");
	}

	/**
	 * Keys outside the ten mapped names are dropped: changed {ruleName: "r", other: 1} gives
	 * {rulename: "r"}. Null input returns null, and any exception is logged and then returns null.
	 */
	public HashMap getChangedAttributes(AbstractValueObject vo) {
		try {
			if (vo == null) {
				return null;
			}

			HashMap vohm = vo.getChangedProperties();
			HashMap pohm = new HashMap();


			if (vohm.containsKey("jobId")) {
				pohm.put("jobid", vohm.get("jobId"));
			}
			if (vohm.containsKey("ruleId")) {
				pohm.put("ruleid", vohm.get("ruleId"));
			}
			if (vohm.containsKey("ruleName")) {
				pohm.put("rulename", vohm.get("ruleName"));
			}
			if (vohm.containsKey("ruleFullpath")) {
				pohm.put("rulefullpath", vohm.get("ruleFullpath"));
			}
			if (vohm.containsKey("errorMessage1")) {
				pohm.put("errormessage1", vohm.get("errorMessage1"));
			}
			if (vohm.containsKey("errorMessage2")) {
				pohm.put("errormessage2", vohm.get("errorMessage2"));
			}
			if (vohm.containsKey("name")) {
				pohm.put("name", vohm.get("name"));
			}
			if (vohm.containsKey("status")) {
				pohm.put("status", vohm.get("status"));
			}

			if (vohm.containsKey("creationTime")) {
				pohm.put("creationtime", vohm.get("creationTime"));
			}
			if (vohm.containsKey("lastModifiedTime")) {
				pohm.put("lastmodifiedtime", vohm.get("lastModifiedTime"));
			}
			return pohm;
		} catch (Exception e) {
			logger.error(e);
			return null;
		}
	}

	public AbstractValueObject getValueObject(PersistentObject[] pos) {

		if (pos == null) {
			return null;
		}
		// An empty array returns null before pos[0] is read.
		if (pos.length == 0) {
			return null;
		}

		SGRuleStatus_ SGRuleStatus = (SGRuleStatus_) pos[0];
		// getName is passed ahead of the two error messages, an order that differs from the
		// attributes map. getJobId fills the first and fourth arguments, getLastModifiedTime the
		// second and last, and the third is the time of conversion.
		SGRuleStatusVO sgRuleStatusVO = new SGRuleStatusVO(SGRuleStatus
				.getJobId(), SGRuleStatus.getLastModifiedTime(), new Date(),
				SGRuleStatus.getJobId(), SGRuleStatus.getRuleId(),
				SGRuleStatus.getRuleName(), SGRuleStatus.getRuleFullPath(),				
				SGRuleStatus.getName(), SGRuleStatus.getErrorMessage1(),
				SGRuleStatus.getErrorMessage2(), SGRuleStatus.getStatus(),
				SGRuleStatus.getCreationTime(), SGRuleStatus
						.getLastModifiedTime());
		return sgRuleStatusVO;
	}

}
