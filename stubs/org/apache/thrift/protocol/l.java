// Stand-in for the push SDK's renamed binary protocol factory (l.a): a plain replacement so the project's code runs;
// not the real SDK. It hands on to libthrift's TBinaryProtocol.Factory, the length as both limits.
package org.apache.thrift.protocol;

public class l {
    public static class a extends TBinaryProtocol.Factory {
        public a(boolean strictRead, boolean strictWrite, int len) {
            super(strictRead, strictWrite, len, len);
        }
    }
}
