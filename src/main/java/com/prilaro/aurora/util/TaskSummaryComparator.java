/*
 * Orders task summaries ascending by the numeric id of their task id. Both arguments must be
 * TaskSummaryVO instances, or the cast fails.
 */
package com.prilaro.aurora.util;

import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.common.valueobject.TaskSummaryVO;

import java.util.Comparator;

public class TaskSummaryComparator implements Comparator
{
	@Override
    public int compare(Object o1, Object o2)
	{
		int result;

		TaskSummaryVO summary1 = (TaskSummaryVO)o1;
		TaskSummaryVO summary2 = (TaskSummaryVO)o2;

		TaskId taskId1 = summary1.getTaskId();
		TaskId taskId2 = summary2.getTaskId();

		// Example: ids 5 and 9 give -1, ids 9 and 5 give 1, equal ids give 0.
		if (taskId1.getId() == taskId2.getId())
		{
			result = 0;
		}
		else
		{
			if (taskId1.getId() > taskId2.getId())
			{
				result = 1;
			}
			else
			{
				result = -1;
			}
		}

		return result;
	}

	@Override
    @SuppressWarnings("PMD.UncommentedEmptyMethod")
    public boolean equals(Object obj)
	{
		// Since the class extends only Object, this is identity equality.
		return super.equals(obj);
	}
}
