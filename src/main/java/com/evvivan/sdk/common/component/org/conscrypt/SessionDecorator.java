/*
 * Session type that wraps another ConscryptSession and exposes the wrapped instance.
 */
package com.evvivan.sdk.common.component.org.conscrypt;

interface SessionDecorator extends ConscryptSession {
    ConscryptSession getDelegate();
}
