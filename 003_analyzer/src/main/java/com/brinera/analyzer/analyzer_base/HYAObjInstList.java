/*
 * Keeps an ordered list of IHYAObjInst objects and names them from their object name plus a
 * counter. add gives an unnamed instance the next counter value, or raises the counter to the
 * numeric suffix of a name it already has, so later generated names go past it. clear resets both
 * the list and the counter, while removeInstance leaves the counter as it is.
 */
package com.brinera.analyzer.analyzer_base;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.LinkedList;

public class HYAObjInstList
{
	protected LinkedList objList = new LinkedList();
	/**
	 * The highest suffix seen or generated, shared by all object names in the list, so adding Box1
	 * and then an unnamed Cup gives Cup2.
	 */
	protected int		maxInstNum;


	public HYAObjInstList() 
	{
		maxInstNum = 0; 
	}
	
	public int size() { return objList.size(); }

	public IHYAObjInst get(int i) 
	{ 
		// Indexes out of range, including the -1 that findInstance returns for a miss, give null
		// instead of an exception.
		if (i > -1 && i < objList.size()) 
			return (IHYAObjInst) objList.get(i); 
		else 
			return null;  
	}

	public IHYAObjInst getInstance(String instName)
	{
		return get(findInstance(instName));
	}

	public int findInstance(String instName)
	{
		int i = 0;
		int result = -1;
		int listSize = objList.size();
		while (i < listSize && result < 0)
		{
            IHYAObjInst curObj = (IHYAObjInst)objList.get(i);
			// The first match wins, because nothing stops two entries from having the same name.
			if (curObj.getInstanceName().equals(instName)) result = i;
			else i++;
        }
		return result;
	}

	public int findInstance(IHYAObjInst objInst)
	{
		return objList.indexOf(objInst);
	}

	protected void generateInstName(IHYAObjInst objInst)
	{
		maxInstNum++;
		objInst.setInstanceName(objInst.getObjectName() + maxInstNum);
	}

	// numeric suffix of the instance name after the object name
	private Integer getInstNumber(IHYAObjInst objInst)
	{
		Integer result = null;
		String instanceName = objInst.getInstanceName();
		// The name must start with the object name. A shorter name throws
		// StringIndexOutOfBoundsException here, which is caught below and returns null.
		try
		{
			instanceName = instanceName.substring(objInst.getObjectName().length());
			result = new Integer(instanceName);
		}
		catch(Exception e)
		{
			HYAUtil.DebugExceptionOut(e);
		}
		return result;
	}

	public String add(IHYAObjInst objInst)
	{
		// generate name if required
		if (objInst.getInstanceName() == null || objInst.getInstanceName().length() == 0)
			generateInstName(objInst);
		else
		{
			// ensure we have included this info
			Integer curInstNum = getInstNumber(objInst);
			if (curInstNum != null)
			{
				// For example, with a counter of 3, adding Box5 under object name Box raises the
				// counter to 5, so the next generated name is Box6.
				if (maxInstNum < curInstNum.intValue())
					maxInstNum = curInstNum.intValue();
			}
		}

		objList.add(objInst);
		return objInst.getInstanceName();
	}

	public boolean removeInstance(String instName)
	{
		int index = findInstance(instName);
		if (index > -1)
		{
			objList.remove(index);
			return true;
		}
		else 
			return false; 
	
	}
	
	public void clear()
	{
		objList.clear();
		maxInstNum = 0;
	}
	
}
