// Stand-in for Conscrypt's package-private ConscryptSession, which the real library does not export;
// SessionDecorator (the SDK's repackaged copy) extends it and nothing calls a member of it.
package com.evvivan.sdk.common.component.org.conscrypt;

import javax.net.ssl.SSLSession;

interface ConscryptSession extends SSLSession {
}
