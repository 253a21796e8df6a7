/*
 * Round-trips a Thrift struct: a Msg goes to bytes through x.a and then back into a new Msg, and
 * its text must come through unchanged. A null object gives null, and null bytes throw a
 * TException.
 */
package com.xiaomi.xmpush.thrift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.junit.Test;

/** A thrift object to bytes and back through libthrift's binary protocol. */
public class XTest {

    /** The smallest struct: one string field, id 1. */
    static class Msg implements TBase<Msg, TFieldIdEnum> {
        String text;

        @Override
        public void write(TProtocol p) throws TException {
            // A null text writes no field, only the stop marker, so it reads back as null.
            p.writeStructBegin(new TStruct("Msg"));
            if (text != null) {
                p.writeFieldBegin(new TField("text", TType.STRING, (short) 1));
                p.writeString(text);
                p.writeFieldEnd();
            }
            p.writeFieldStop();
            p.writeStructEnd();
        }

        @Override
        public void read(TProtocol p) throws TException {
            p.readStructBegin();
            // Reads fields until the STOP marker; any field other than string id 1 is skipped, so
            // extra fields do not break the read.
            for (TField f = p.readFieldBegin(); f.type != TType.STOP; f = p.readFieldBegin()) {
                if (f.id == 1 && f.type == TType.STRING) {
                    text = p.readString();
                } else {
                    TProtocolUtil.skip(p, f.type);
                }
                p.readFieldEnd();
            }
            p.readStructEnd();
        }

        // not used by x
        public TFieldIdEnum fieldForId(int id) { return null; }
        public boolean isSet(TFieldIdEnum f) { return false; }
        public Object getFieldValue(TFieldIdEnum f) { return null; }
        public void setFieldValue(TFieldIdEnum f, Object v) { }
        public Msg deepCopy() { return null; }
        /**
         * Of these minimal members, only clear does anything: it resets the one field.
         */
        public void clear() { text = null; }
        public int compareTo(Msg o) { return 0; }
    }

    @Test
    public void objectToBytesAndBack() throws TException {
        Msg sent = new Msg();
        sent.text = "hello push";
        Msg got = new Msg();
        x.a(got, x.a(sent));
        assertEquals("hello push", got.text);
    }

    @Test
    public void nullObjectGivesNullAndNullBytesThrow() {
        assertNull(x.a((Msg) null));
        assertThrows(TException.class, () -> x.a(new Msg(), null));
    }
}
