// Stand-in for Huawei's HMS SDK (not served): the exception its calls declare.
package com.huawei.hms.common;

public class ApiException extends Exception {
}
