package com.baidu.faceu.data.entity;

import com.baidu.faceu.data.DeepCopyableBean;

/**
 * One face search result. Only the sizes, counts and hasLarge are ints; every other field,
 * including the has- and is- flags, stays a raw string.
 */
public class FaceSearchEntity extends DeepCopyableBean {

	public String bdFromPageTitlePrefix;//返回值参见bdFromPageTitlePrefix
	public int bdSetImgNum;//返回值参见bdSetImgNum
	public String bdSourceName;//返回值参见bdSourceName
	public String bdSrcType;//返回值参见bdSrcType
	public String cs;//返回值参见cs
	public String currentIndex; //返回值参见currentIndex
	public String token;//返回值参见token
	public String di;//返回值参见di
	public String fromPageTitle;//返回值参见fromPageTitle
	public String fromPageTitleEnc;//返回值参见fromPageTitleEnc
	public String fromURL;//返回值参见fromURL
	public String fromURLHost;//返回值参见fromURLHost
	public int height;//返回值参见height
	public String is;//返回值参见is
	public String largeTnImageUrl;//返回值参见largeTnImageUrl
	/**
	 * hasLarge is an int flag, while hasAspData and hasThumbData are strings, so each is compared
	 * in its own type.
	 */
	public int hasLarge;//返回值参见hasLarge
	public String middleURL;//返回值参见middleURL
	public String objURL;//返回值参见objURL
	public String hoverURL;//返回值参见hoverURL
	public int pageNum;//返回值参见pageNum
	public String adPicId;//返回值参见adPicId
	public String adType;//返回值参见adType
	public String isAspDianjing;//返回值参见isAspDianjing
	public String os;//返回值参见os
	public String hasAspData;//返回值参见hasAspData
	public String hasThumbData;//返回值参见hasThumbData
	public String thumbURL;//返回值参见thumbURL
	public String type;//返回值参见type
	public String imgType;//返回值参见imgType
	public int width;//返回值参见width
	public String face_info;//返回值参见face_info
	public String simid_info;//返回值参见simid_info
	public String simid;//返回值参见simid
	public String xiangshi_info;//返回值参见xiangshi_info
	public String source_type;//返回值参见source_type
	public String filesize;//返回值参见filesize
}
