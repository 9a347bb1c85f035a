/*
 * Holds only public static final constants and no logic: string literals for names beginning with
 * Event or event, short labels, action and camera words, intent extra and preference keys, codes
 * kept as text, file names and a few ints. Each is a compile-time constant, so its value is copied
 * into every class that reads it when that class is compiled, and changing a value here takes
 * effect only after those classes are rebuilt. Several constants share one value, so code that
 * compares against any of them cannot tell them apart.
 */
package com.baidu.faceu.util;

public class AppConstants {
    /**
     * Java interns equal literals, so two constants with the same text refer to one String and
     * match under both equals and ==. Matching is case-sensitive throughout.
     */
    public static final String eventAudioSwitch = "EventAudioSwitch";
    public static final String eventTemplate = "EventTemplate";

    public static final String eventSpringFestivalSwitch = "EventSpringFestivalSwitch";

    public static final String eventHomePageBannerClick = "EventHomePageBannerClick";

    public static final String eventHomePageBannerClose = "EventHomePageBannerClose";

    public static final String eventAddMaterialSelfUploading = "EventAddMaterialSelfUploading";

    public static final String eventAddGroupMaterialButton = "EventAddGroupMaterialButton";

    /**
     * Holds the same text as eventAddGroupMaterialButton, so a check against one also matches a
     * value taken from the other.
     */
    public static final String eventAddGroupMaterialButtonAlt = "EventAddGroupMaterialButton";

    public static final String eventAddSingleMaterialButton = "EventAddSingleMaterialButton";

    public static final String eventMaterialReport = "EventMaterialReport";

    public static final String eventTakePictureBtn = "EventTakePictureBtn";

    public static final String eventShowAlbum = "EventShowAlbum";
    public static final String eventProductionSave = "EventProductionSave";
    public static final String eventSaveAndPublish = "EventSaveAndPublish";

    public static final String eventReturnSave = "EventReturnSave";

    public static final String eventPreviewSave = "EventPreviewSave";

    public static final String eventReturnSaveVideoShare = "EventReturnSaveVideoShare";

    public static final String eventCaptureVideoShare = "EventCaptureVideoShare";

    public static final String eventCaptureVideoShareName = "EventCaptureVideoShareName";

    public static final String eventReturnSavePhotoShare = "EventReturnSavePhotoShare";

    public static final String eventCapturePhotoShare = "EventCapturePhotoShare";
    public static final String eventShowTag = "EventShowTag";
    public static final String eventReturnShow = "EventReturnShow";

    public static final String eventPersonalCenterShow = "EventPersonalCenterShow";

    public static final String eventProductionMaterialClick = "EventProductionMaterialClick";

    public static final String eventProductionCreaterHomepage = "EventProductionCreaterHomepage";
    public static final int dpiValue = 72;
    public static final String eventFaceListUse = "EventFaceListUse";
    public static final String eventFaceListReport = "EventFaceListReport";
    /**
     * Same text as eventTakePictureBtn above, so either constant yields the string
     * EventTakePictureBtn.
     */
    public static final String eventTakePictureButton = "EventTakePictureBtn";
    public static final String eventFrontClick = "EventFrontClick";
    public static final String eventBackClick = "EventBackClick";
    /**
     * Its text is not the same as eventShowAlbum's, so comparing a value from one against the
     * other always fails.
     */
    public static final String eventShowAlbumAlt = "EvnetShowAlbum";
    public static final String eventMyWorkEdit = "EventMyWorkEdit";
    public static final String eventMyWorkBack = "EventMyWorkBack";
    public static final String eventMyMaterialEdit = "EventMyMaterialEdit";
    public static final String eventMyMaterialBack = "EventMyMaterialBack";
    public static final String eventProductionShare = "EventProductionShare";
    public static final String eventWeixinCircle = "EventWeiXinCircle";
    public static final String eventWeixinFriend = "EventWeiXinFriend";
    public static final String eventWeibo = "EventWeiBo";
    public static final String eventQqZone = "EventQQZone";
    public static final String eventQq = "EventQQ";
    public static final String eventLikeSwitch = "EventLikeSwitch";
    public static final String eventShareHotProduction = "EventShareHotProduction";
    public static final String eventReturnShowProduction = "EventReturnShowProduction";
    public static final String eventRegisterWechat = "EventRegisterWechat";
    /**
     * Through eventMyMaterial, each lowercase event value is followed by a shorter label on the
     * next line. These values start with a lowercase letter, unlike the Event-prefixed ones, so
     * none of them equals a capitalized value elsewhere in the class.
     */
    public static final String eventAboutUs = "eventAboutUs";
    public static final String labelAboutUs = "aboutUs";
    public static final String eventClean = "eventClean";
    public static final String labelClean = "clean";
    public static final String eventBakSetting = "eventBakSetting";
    public static final String labelBackSetting = "backSetting";
    public static final String eventLogout = "eventLogout";
    public static final String labelLogout = "logout";
    public static final String eventSetting = "eventSetting";
    public static final String labelSetting = "setting";
    public static final String eventEditNickName = "eventEditNickName";
    public static final String labelEditNickName = "editNickName";
    public static final String eventChangeProPic = "eventChangeProPic";
    public static final String labelChangeProPic = "changeProPic";
    public static final String eventWeiXinLogin = "eventWeiXinLogin";
    public static final String labelLoginWeiXin = "loginWeiXin";
    public static final String eventMyCreation = "eventMyCreation";
    public static final String labelLoginMyCreation = "loginMyCreation";
    public static final String eventMyMaterial = "eventMyMaterial";
    public static final String labelMyMaterial = "myMaterial";
    public static final String eventClick = "EventClick";
    public static final String eventFaceListSearch = "EventFaceListSearch";
    public static final String eventFaceListTab = "EventFaceListTab";
    public static final String eventTabJdClick = "EventTabJDClick";
    public static final String eventTabFmxClick = "EventTabFMXClick";
    public static final String eventTabMmxClick = "EventTabMMXClick";
    public static final String eventTabOmmxClick = "EventTabOMMXClick";
    public static final String eventTabDmClick = "EventTabDMClick";
    public static final String eventTabGxClick = "EventTabGXClick";

    public static final String eventFaceListCamera = "EventFaceListCamera";

    public static final String eventFaceListBack = "EventFaceListBack";

    public static final String eventFaceListAdd = "EventFaceListAdd";
    public static final int qualityPercent = 100;
    /**
     * lowResolution, mediumResolution and shortResolution all equal 480, so code choosing among
     * them gets the same number; only highResolution, 640, differs.
     */
    public static final int lowResolution = 480;
    public static final int highResolution = 640;
    public static final int mediumResolution = 480;
    public static final int shortResolution = 480;
    public static final String appName = "FaceU";
    /**
     * statusNone is one of seven constants holding "0", along with valueZero, valueOff,
     * valueZeroText, valueZeroTextAlt, valueZeroAlt and stateZero. Any of them equals a string
     * read as "0".
     */
    public static final String statusNone = "0";

    public static final String actionSetFaceTemplate = "setFaceTemplate";

    public static final String actionAddFaceTemplate = "addFaceTemplate";

    public static final String actionTakePicture = "takePicture";

    public static final String cameraFront = "front";

    public static final String cameraBack = "back";

    public static final String actionRecordVideo = "recordVideo";

    public static final String actionAddFaceFromGallery = "addFaceFromGallery";

    public static final String actionUserShare = "userShare";

    public static final String shareWeixin = "weixin";

    public static final String shareWeibo = "weibo";

    public static final String eventShow = "EventShow";

    public static final String eventPersonalCenter = "EventPersonalCenter";

    public static final String pageNamePersonalCenter = "personalCenter";

    public static final String eventCameraSwitch = "EventCameraSwitch";

    public static final String eventAddMaterialAction = "EventAddMaterialAction";

    public static final String eventTranscribeVideo = "EventTranscribeVideo";

    public static final String eventMaterialNumInVideo = "EventMaterialNumInVideo";

    public static final String eventPhotoflashLamp = "EventPhotoflashLamp";

    /**
     * Intent extras are matched by exact key, so the reading side must use these same constants or
     * identical text to find what was stored.
     */
    public static final String intentShareImageMaterialId = "intent_share_imagge_material_id";
    public static final String intentShareImageMaterialType = "intent_share_imagge_material_type";
    public static final String hexTokenOne = "2F89C88339371175A8E7717B0F391CE7";
    public static final String hexTokenTwo = "741FC3C166379F1CC7258D13881BAF5D";
    public static final String hexTokenThree = "6BB5580064431EF789D11DF73C2F9AFC";
    public static final String hexTokenFour = "C155A72C7F9B11316FEF10A331A96AC0";
    /**
     * These codes are kept as text. codeRetry and codeRetryAlt both hold 60001, and
     * Integer.parseInt(codeNormal) gives 60000 where a number is needed.
     */
    public static final String codeNormal = "60000";
    public static final String codeRetry = "60001";
    public static final String codeRetryAlt = "60001";
    public static final String themeFileName = "theme.txt";
    public static final String guideFileName = "guide.txt";
    public static final String tipFileName = "tip.txt";
    /**
     * modeDefault and modeOne are the plain ints 0 and 1, separate from the "0" and "1" strings
     * elsewhere; an Integer never equals a String even when the digits match.
     */
    public static final int modeDefault = 0;
    public static final int modeOne = 1;

    /**
     * Each Key_ value is used as exact, case-sensitive text. keyH5Url's value, Key_h5url, is
     * lowercase after the prefix, unlike its neighbours.
     */
    public static final String keyIsSpringTemplate = "Key_IsSpringTemlate";

    public static final String keyText = "Key_Text";

    public static final String keyIsAiqiyi = "Key_IsAiqiyi";

    public static final String keyH5Url = "Key_h5url";

    public static final String keyThumbnailUrl = "Key_Thumbnail_Url";

    public static final String keyThumbnailPath = "Key_Thumbnail_Path";

    public static final String keyActivityId = "Key_Activity_id";

    public static final String keyWeiboSuffix = "Key_Weibo_Suffix";

    public static final String extraIsLogin = "extra_is_login";

    public static final String valueThirtyOne = "31";
    public static final String valueZero = "0";

    public static final String addUserMaterialFailureFlag = "isAddUserMaterialFailure";
    public static final int sixtyTwo = 62;

    /**
     * The two action strings differ only after CAMERA_OPEN_, where one ends in FAIL and the other
     * in SUC, so the whole string must be compared to tell them apart.
     */
    public static final String actionCameraOpenFail = "intent.android.action.CAMERA_OPEN_FAIL";
    public static final String actionCameraOpenSuccess = "intent.android.action.CAMERA_OPEN_SUC";
    public static final String extraContent = "content";
    /**
     * String and int forms sit side by side: valueOff and valueOn are "0" and "1", while zeroCode
     * and oneCode are 0 and 1. Integer.parseInt(valueOn) equals oneCode, yet
     * valueOn.equals(oneCode) is false because the types differ.
     */
    public static final String valueOff = "0";
    public static final String valueOn = "1";
    public static final int zeroCode = 0;
    public static final int oneCode = 1;
    public static final String valueOneText = "1";
    public static final String valueZeroText = "0";
    public static final String valueZeroTextAlt = "0";

    public static final String valueFour = "4";
    public static final String valueNoUser = "nouser";
    /**
     * "1" is also held by valueOn, valueOneText and stateOne, so all four match the same input.
     */
    public static final String valueOneAlt = "1";
    public static final String valueZeroAlt = "0";

    public static final String prefExcellentMaterialTimeStamp = "sp_excellent_material_time_stamp";

    /**
     * The value ends with an underscore, so appending text forms a full key; for example, prefix +
     * "7" gives sp_local_material_time_stamp_7.
     */
    public static final String prefLocalMaterialTimeStampPrefix = "sp_local_material_time_stamp_";
    /**
     * A long 0 that can be passed straight as a long default. For example, PrefsHelper.getLong2(c,
     * key, zeroLong) returns 0 when key is absent.
     */
    public static final long zeroLong = 0;
    public static final String intentIsVideo = "intent_is_video";
    public static final String intentShareVideoPath = "intent_share_video_path";
    public static final String intentVideoDuration = "intent_video_duration";
    public static final String intentVideoCameraMode = "intent_video_camera_mode";
    public static final String intentShareVideoDescription = "intent_share_video_description";
    public static final String intentShareImageDescription = "intent_share_image_description";

    public static final String intentThumbnailPath = "intent_thumbnail_path";
    public static final String intentShareImagePath = "intent_share_imagge_path";
    /**
     * viewModeNone and viewModeShow are the ints 0 and 1, the same numbers as modeDefault and
     * modeOne, so a switch on the int cannot tell these groups apart.
     */
    public static final int viewModeNone = 0;
    public static final int viewModeShow = 1;
    public static final String extraIsUpdateUserInfo = "extra_is_update_user_info";
    /**
     * stateZero through stateTwo are the strings "0", "1" and "2"; Integer.parseInt maps them to
     * 0, 1 and 2.
     */
    public static final String stateZero = "0";
    public static final String stateOne = "1";
    public static final String stateTwo = "2";
}
