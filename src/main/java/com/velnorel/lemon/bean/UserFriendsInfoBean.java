/*
 * Holds one friend's profile as plain get/set properties: a display name, image path, subject
 * names, location and school fields, a circle flag and a user id. The bean is serializable, and
 * reading the user id turns an empty stored id into "0" before returning it.
 */
package com.velnorel.lemon.bean;

import com.velnorel.lemon.util.StringUtils;

import java.io.Serializable;

public  class UserFriendsInfoBean implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	protected String ImagePath;
	protected String SubjectNames;
	protected String TrueName;
	private int IsExistsCircle;
	/**
	 * Starts as "0", so a bean that never had setUserId called still reports that id.
	 */
	private String UserId = "0";
	private String AreaName;
	private String CityName;
	private String ProvinceName;
	private String SchoolName;
	private String PhaseName;
	
	public static long getSerialVersionUID()
	{
		return serialVersionUID;
	}
	public String getAreaName()
	{
		return AreaName;
	}
	public String getCityName()
	{
		return CityName;
	}
	public String getImagePath()
	{
		return ImagePath;
	}
	public int getIsExistsCircle()
	{
		return IsExistsCircle;
	}
	public String getPhaseName()
	{
		return PhaseName;
	}
	public String getProvinceName() 
	{
		return ProvinceName;
	}
	public String getSchoolName()
	{
		return SchoolName;
	}
	public String getSubjectNames()
	{
		return SubjectNames;
	}
	public String getTrueName()
	{
		return TrueName;
	}
	public String getUserId()
	{
		// The getter writes "0" back into the field whenever StringUtils.isEmpty reports the
		// stored id empty, so reading the id can change the bean's state, and a later
		// serialization sees "0".
		if(StringUtils.isEmpty(UserId))
		{
			UserId ="0";
		}
		return UserId;
	}
	public void setAreaName(String areaName)
	{
		AreaName = areaName;
	}
	public void setCityName(String cityName)
	{
		CityName = cityName;
	}
	public void setImagePath(String imagePath)
	{
		ImagePath = imagePath;
	}
	public void setIsExistsCircle(int isExistsCircle) 
	{
		IsExistsCircle = isExistsCircle;
	}
	public void setPhaseName(String phaseName)
	{
		PhaseName = phaseName;
	}
	public void setProvinceName(String provinceName)
	{
		ProvinceName = provinceName;
	}
	public void setSchoolName(String schoolName)
	{
		SchoolName = schoolName;
	}
	public void setSubjectNames(String subjectNames) 
	{
		SubjectNames = subjectNames;
	}
	public void setTrueName(String trueName) 
	{
		TrueName = trueName;
	}
	/**
	 * Stores any value, including an empty one; getUserId normalizes it when it is read, not here.
	 */
	public void setUserId(String userId) 
	{
		UserId = userId;
	}
}
