/*
 * Removes user materials from local storage, one at a time or in a batch. How each one is removed
 * depends on login state: a logged-in user's record is kept with status "4" and updated, while a
 * logged-out user's record is deleted. Both delete methods then drop each successful material from
 * the in-memory local list and call syncMaterials only when at least one succeeded. The class is a
 * lazily created singleton that remembers the count from the last batch.
 */
package com.baidu.faceu.material;

import com.baidu.faceu.MyApplication;
import com.baidu.faceu.dao.callback.MaterialManager;
import com.baidu.faceu.dao.model.LocalMaterial;
import com.baidu.faceu.dao.model.MaterialData;
import com.baidu.faceu.util.Logger;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;
import java.util.List;

public class MaterialDeleter {
  private static final String TAG = MaterialDeleter.class.getSimpleName();

  private static MaterialDeleter instance;

  /**
   * Synchronized so that concurrent first calls create only one instance.
   */
  public static synchronized MaterialDeleter getInstance() {
    if (instance == null) {
      instance = new MaterialDeleter();
    }
    return instance;
  }

  private MaterialDeleter() {

  }

  /**
   * Written only by deleteMaterials, including when the count is zero, and can be reset through
   * the setter.
   */
  private int lastDeletedCount = 0;

  /**
   * Returns MaterialManager's result unchanged, and callers treat a value above 0 as success; the
   * initial -1 is always overwritten by one of the two branches.
   */
  public int saveMaterial(LocalMaterial aMaterial) {
    int ret = -1;
    if (SapiAccountManager.getInstance().isLogin()) {
      // logged-in users keep the record, flagged with status "4"
      aMaterial.status = "4";
      ret = MaterialManager.getInstance(MyApplication.getContext())
          .updateLocalMaterial(aMaterial);
    } else {
      ret = MaterialManager.getInstance(MyApplication.getContext())
          .deleteLocalMaterial(aMaterial);
    }
    return ret;
  }

  /**
   * Works in two passes. The first takes every data-list entry whose id matches a requested id out
   * of the list from getDataList. The second saves or deletes each requested material that the
   * local list contains. Only materials that were both saved and removed are counted: for example,
   * three requested, two in the local list, and one save returning 0 give a count of 1, which
   * still triggers a sync.
   */
  public int deleteMaterials(List<LocalMaterial> materials) {
    List<LocalMaterial> localMaterialList = MaterialManager.getInstance(
        MyApplication.getContext()).getLocalMaterialList();
    List<MaterialData> materialList = MaterialManager.getInstance(MyApplication.getContext())
        .getDataList();
    Logger.info(TAG, "before delete materialList size  :" + materialList.size());

    int deleteCount = 0;
    int deleteTest = 0;
    List<MaterialData> deleteList = new ArrayList<MaterialData>();
    for (int i = 0; i < materialList.size(); i++) {
      Logger.info(TAG,
              "deleteUserMaterialInMyCreation:" + materialList.get(i).toString());
      for (int j = 0; j < materials.size(); j++) {
        // A data entry matched by two requested materials with the same id is added to deleteList
        // twice; the contains check below skips the second removal.
        if (materialList.get(i).id.equals(materials.get(j).id)) {
          deleteList.add(materialList.get(i));
          deleteTest++;
        }
      }
    }
    for (int i = 0; i < deleteList.size(); i++) {
      if (materialList.contains(deleteList.get(i))) {
        materialList.remove(deleteList.get(i));
      }
    }
    Logger.info(TAG, "deleteTest :" + deleteTest);

    for (int i = 0; i < materials.size(); i++) {
      Logger.info(TAG,
          "deleteUserMaterialInMyCreation:" + materials.get(i).toString());
      // Membership here uses equals on LocalMaterial, whereas the first pass compared ids.
      if (localMaterialList.contains(materials.get(i))) {
        int result = saveMaterial(materials.get(i));
        if (result > 0) {
          if (localMaterialList.remove(materials.get(i))) {
            deleteCount++;
          }
        }

      }
    }

    Logger.info(TAG, "deleteCount :" + deleteCount);
    Logger.info(TAG, "after delete materialList size  :" + materialList.size());

    if (deleteCount > 0) {
      MaterialManager.getInstance(MyApplication.getContext()).syncMaterials();
    }

    lastDeletedCount = deleteCount;

    for (int i = 0; i < materialList.size(); i++) {
      Logger.info(TAG,
          "after_delete:" + materialList.get(i).toString());
    }

    return deleteCount;
  }

  public int getLastDeletedCount() {
    return lastDeletedCount;
  }

  public void setLastDeletedCount(int _value) {
    lastDeletedCount = _value;
  }

  /**
   * Handles only the first local material whose id equals the given id, and breaks after it
   * whether or not the save succeeded, so the result is always 0 or 1.
   */
  public int deleteMaterial(MaterialData aMaterial) {
    Logger.info(TAG, "deleteUserMaterialInMain start ");
    int result = 0;
    Logger.info(TAG, "aMaterial : " + aMaterial.toString());
    List<LocalMaterial> localMaterialList = MaterialManager.getInstance(
        MyApplication.getContext()).getLocalMaterialList();
    LocalMaterial valideateRM = new LocalMaterial();
    int ret = 0;
    Logger.info(TAG, "deleteUserMaterialInListView localMaterialList size : "
        + localMaterialList.size());
    for (int i = 0; i < localMaterialList.size(); i++) {
      Logger.info(TAG, "localMaterialList : "
          + localMaterialList.get(i).toString());
      if (localMaterialList.get(i).id.equals(aMaterial.id)) {
        ret = saveMaterial(localMaterialList.get(i));
        Logger.info(TAG, "ret : " + ret);
        if (ret > 0) {
          boolean remove = localMaterialList.remove(localMaterialList.get(i));
          Logger.info(TAG, "remove : " + remove);
          if (remove) {
            result = 1;
          }
        }
        break;
      }
    }
    Logger.info(TAG, "deleteCount : " + result);

    if (result > 0) {
      MaterialManager.getInstance(MyApplication.getContext()).syncMaterials();
    }

    Logger.info(TAG, "deleteUserMaterialInMain end ");

    return result;
  }
}
