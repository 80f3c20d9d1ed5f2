package com.brinera.analyzer.analyzer_base;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.LinkedList;

// This class maintains a simple list of IHYAObjInst instances
public class HYAObjInstList
{
	/**
	 * Instances are kept in insertion order. maxInstNum drives generated names; it only grows and
	 * is reset only by clear.
	 */
	protected LinkedList objList = new LinkedList();
	protected int maxInstNum;

	public HYAObjInstList()
	{
		maxInstNum = 0;
	}

	public int size()
	{
		return objList.size();
	}

	public IHYAObjInst get(int index)
	{
		// Out-of-range indexes, including the -1 from findInstance, give null instead of throwing.
		if (index > -1 && index < objList.size())
			return (IHYAObjInst) this.objList.get(index);
		else
			return null;
	}

	// Retrieves an object from the list by the instance name
	public IHYAObjInst getInstance(String instName)
	{
		return this.get(this.findInstance(instName));
	}

	// Returns the index of the object with the passed in instance name
	public int findInstance(String instName)
	{
		Iterator it = this.objList.iterator();
		IHYAObjInst objInst;
		int index = 0;
		int returnIndex = -1;
		// The loop stops at the first match, so with duplicate names the earliest added wins. The
		// result is -1 when nothing matches.
		while (it.hasNext() && returnIndex < 0)
		{
			objInst = (IHYAObjInst) it.next();
			// Every stored instance needs a non-null name; add sets one when the name is null or
			// empty.
			if (objInst.getInstanceName().equals(instName))
				returnIndex = index;
			else
				index++;
		}

		return returnIndex;
	}
	
	public int findInstance(IHYAObjInst inst) {
		// This matches by equals on the object, not by instance name.
		return objList.indexOf(inst);
	}

	// Creates an instance name for the passed in object
	protected void generateInstName(IHYAObjInst objInst)
	{
		// The counter is incremented first, so the first generated name ends in 1, e.g. object
		// name "Chart" gives "Chart1".
		this.maxInstNum++;
		objInst.setInstanceName(objInst.getObjectName()
				+ (new Integer(maxInstNum)).toString());
	}

	// Returns the number portion of the objects instance
	private Integer getInstNumber(IHYAObjInst objInst)
	{
		Integer num = null;
		// The instance name must begin with the object name, e.g. "Chart7" with "Chart" leaves
		// "7"; a shorter name throws here and is caught below.
		try
		{
			String numStr = objInst.getInstanceName().substring(objInst.getObjectName().length());
			num = new Integer(numStr);
		} catch (Exception e)
		{
			// A non-numeric suffix yields null, which add treats as nothing to adjust.
			HYAUtil.logException(e);
		}
		return num;
	}

	// Always adds the passed in object to the list.
	// The return value is the instance name of the added object.
	// If the maximum instance number is less than this instance's number
	// then adjust it before adding.
	public String add(IHYAObjInst objInst)
	{
		// Make sure the instance name is valid
		if (objInst.getInstanceName() == null || "".equals(objInst.getInstanceName()))
			this.generateInstName(objInst); 
		else
		{
			Integer instNum = this.getInstNumber(objInst);
			if (instNum != null && this.maxInstNum < instNum.intValue())
				this.maxInstNum = instNum.intValue();
		}

		// Duplicates are not rejected; a supplied name that already exists is added again.
		this.objList.add(objInst);
		return objInst.getInstanceName();
	}

	// Removes an object instance by instance name
	public boolean removeInstance(String instName)
	{
		int index = this.findInstance(instName);
		if (index > -1)
		{
			// Only the first instance with that name is removed.
			this.objList.remove(index);
			return true;
		}
		return false;
	}

	// Removes all objects from the list
	public void clear()
	{
		this.objList.clear();
		this.maxInstNum = 0;
	}

	// Returns an object array of all the objects in the list
	public Object[] toArray()
	{
		return toArray(new Object[this.objList.size()]);
	}

	// Returns an object array of all the objects in the list
	public Object[] toArray(Object[] arr)
	{
		// arr is reused when it is large enough, otherwise a new array of the same component type
		// is made. Entries past the list size in a larger arr are left untouched.
		if (arr.length < this.objList.size())
			arr = (Object[]) Array.newInstance(arr.getClass()
					.getComponentType(), this.objList.size());

		int i = 0;
		Iterator it = this.objList.iterator();
		while (it.hasNext())
		{
			arr[i++] = it.next();
		}
		return arr;
	}
}
