package com.baidu.faceu.data.entity;

import com.baidu.faceu.data.DeepCopyableBean;

/**
 * One material record. Counts, sizes and type codes are all strings, so compare them with equals
 * or parse them with a fallback.
 */
public class MaterialStarEntity extends DeepCopyableBean {

	public String activityid;//是	activityid 	返回值参见activityid		活动id，为空或无此项表示标签热门
	public String activitytype;//	现在不用 	活动类型
	public String bucket;//			返回值参见 bucket
	public String createtime;// 	是	createtime  	返回值参见createtime 		创建时间
	public String groupid;//	不用	groupid		用户分类
	public String groupname;// 	不用	groupname 		用户分类
	public String height;//			返回值参见 height			素材图片高度（视频未用到）
	public String id;//  是	id	返回值参见 id 		记录id
	public String itime;// 	不用	itime 		创建时间
	public String keywords;// 	是	keywords	返回值参见 keywords 		素材标签
	public String labelid;// 		标签id
	public String letter;//			返回值参见 letter				素材拼音
	public String letterbucket;// 	是	 letterbucket	返回值参见 letterbucket
	public String letterkey;// 	是	letterkey	返回值参见 letterkey 		静态h5: 静态h5的下载路径(加bucket和endPath就是下载的地址)动态h5:h5的名称（加上h5的bucket是存储的地址）
	public String letterurl;// 	是	letterurl	返回值参见 letterurl 		H5路径（新的，以后通过这个字段拿）
	public String materialkey;// 	是	materialkey	返回值参见 materialkey 		视频：json存储路径（加bucket就是下载的地址）
	public String materialname;//	是	materialname	返回值参见 materialname 		视频：视频名称
	public String materialurl;//	是	materialurl	返回值参见 materialurl 		视频：封面图地址
	public String methodtype;// 		methodtype	返回值参见 methodtype 		素材类型0表情素材（此状态2,3无用），1表白，2换装，3背景3动图
	public String middleURL;//		middleURL		实例地址
	public String objURL;// 			objURL			实例地址
	public String posttime;//	是	posttime 		发布时间
	public String pts;//				pts				视频时长
	public String ptsbucket;//	不用	ptsbucket	地址
	public String ptskey;// 	是	ptskey	返回值参见 ptskey 		视频：h5存储路径（加bucket就是下载的地址）
	public String ptsurl;//	是	ptsurl	返回值参见 ptsurl 		H5路径（新的，以后通过这个字段拿）
	public String sharenum;//			分享数量
	public String sourceid;//	不用	sourceid	回传各个端id
	public String startpoint;//	不用	startpoint	返回值参见 startpoint 		网址跳转
	public String status;//	是	status	返回值参见status		0：不可用1：可用
	public String storagetype;//		storagetype		身份类型 0：用户、1：明星、2：校园自媒体
	public String thumbURL;//			缩略图地址
	public String type;// 			type			0 好友表白，1明星表白
	public String usenum;//			usenum			使用数量
	public String user;//  	是	user	返回值参见user 	访问用户
	public String width;//	不用	width	返回值参见 width 		素材图片宽度（视频未用到）
	
	/**
	 * Fields below are set in the app. FaceListFragment fills localPath from the cropped camera
	 * file before it passes this entity to FaceListAddActivity.
	 */
	public boolean isSearch;//是否为搜索列表
	public String localPath;//本地地址
}
