package com.calbedex.v2.vo;

/**
 * 角色流水: a role created or changed. Fields are named as their keys.
 */
public class RoleVo {
    private String iRoleId;
    private String vRoleName;
    private Integer vRoleType;
    private String vRoleSex;
    private Integer vRoleLevel;
    private Integer VPERATIONTYPE;
    private String extStr1;
}
