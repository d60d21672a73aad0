/*
 * Returns tag definitions in two forms under protostuff tags 1 and 2: a flat list of
 * IMTagDefineInfo and a list of IMTagGroupDefine groups. Both lists are set independently, so
 * nothing here makes the grouped list agree with the flat one.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.IMTagDefineInfo;
import com.heytap.game.instant.platform.proto.common.IMTagGroupDefine;

import io.protostuff.Tag;

import java.util.List;

/**
 * 标签定义获取接口返回对象
 **/
public class IMTagDefineRsp {

   @Tag(1)
   private List<IMTagDefineInfo> tagDefs;

   /**
    * 根据allType字段分组
    * */
   @Tag(2)
   private List<IMTagGroupDefine> tagGroupDefines;

   public List<IMTagDefineInfo> getTagDefs() {
      return tagDefs;
   }

   public void setTagDefs(List<IMTagDefineInfo> tagDefs) {
      this.tagDefs = tagDefs;
   }

   /**
    * Returns the grouped list by reference; it is null when the producer filled only tagDefs.
    */
   public List<IMTagGroupDefine> getTagGroupDefines() {
      return tagGroupDefines;
   }

   public void setTagGroupDefines(List<IMTagGroupDefine> tagGroupDefines) {
      this.tagGroupDefines = tagGroupDefines;
   }

   @Override
   public String toString() {
      return "IMTagDefineRsp{" +
              "tagDefs=" + tagDefs +
              ", tagGroupDefines=" + tagGroupDefines +
              '}';
   }
}
