/** Stand-in for org.littlemonkey.connectivity.NativeConnectivityStub (generated native stub; here the host check). */
package org.littlemonkey.connectivity;

public class NativeConnectivityStub extends connectivity.ConnectivityAccessImpl {
}
