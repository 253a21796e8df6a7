package com.xiaomi.xmpush.thrift;

import org.apache.thrift.TBase;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TBinaryProtocol;

public class x {
    // Reads the thrift object's fields from the given bytes.
    public static <T extends TBase<T, ?>> void a(T object, byte[] bytes) throws TException {
        if (bytes == null) {
            throw new TException("the message byte is empty.");
        }
        new TDeserializer(new TBinaryProtocol.Factory(true, true, bytes.length, bytes.length)).deserialize(object, bytes);
    }

    // Returns the serialized thrift object, or null if it is null or cannot be serialized.
    public static <T extends TBase<T, ?>> byte[] a(T object) {
        try {
            if (object == null)
                return null;
            TSerializer serializer = new TSerializer(new TBinaryProtocol.Factory());
            return serializer.serialize(object);
        } catch (TException e) {
            com.xiaomi.channel.commonutils.logger.b.a("convertThriftObjectToBytes catch TException.", e);
        }
        return null;
    }
}
