// Stand-in for the push SDK's renamed binary protocol factory (a.a_2): a plain replacement so the project's code
// runs; not the real SDK. It is libthrift's TBinaryProtocol.Factory with its defaults.
package org.apache.thrift.protocol;

public class a {
    public static class a_2 extends TBinaryProtocol.Factory {
        public a_2() {
            super();
        }
    }
}
