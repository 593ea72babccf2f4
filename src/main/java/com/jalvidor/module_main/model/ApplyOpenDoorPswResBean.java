package com.jalvidor.module_main.model;

import com.velnelio.library_common.retrofit.other.BaseBean;

/**
 * app/invitecode/create 的回应
 */
public class ApplyOpenDoorPswResBean extends BaseBean {
}
