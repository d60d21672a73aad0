/*
 * Top-level response that wraps the list of ModuleItemRsp modules, carried as Protostuff tag 1.
 */
package com.heytap.instant.game.web.proto.module;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel("ModuleRsp(模块)")
public class ModuleRsp {

    /**
     * 模块集合
     */
    @Tag(1)
    @ApiModelProperty(example = "object", value = "模块集合")
    private List<ModuleItemRsp> moduleItemRspList;

    /**
     * Returns the stored list itself; it is null until set, and changes made through it alter this
     * response.
     */
    public List<ModuleItemRsp> getModuleItemRspList() {
        return moduleItemRspList;
    }

    public void setModuleItemRspList(List<ModuleItemRsp> moduleItemRspList) {
        this.moduleItemRspList = moduleItemRspList;
    }

    @Override
    public String toString() {
        return "ModuleRsp{" + "moduleItemRspList=" + moduleItemRspList + '}';
    }
}
