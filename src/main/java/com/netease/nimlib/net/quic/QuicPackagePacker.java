/*
 * Splits incoming bytes into responses and encodes outgoing requests for the QUIC link. readFrame
 * asks the nested FrameReader for one complete length-prefixed packet and gets null until enough
 * bytes have arrived. It then parses the PacketHeader and, if the body is encoded, decodes it into
 * a new Unpack. A header with a negative service or command id raises UnpackException. Outgoing
 * messages go through PacketSender to PackageEncoder.encode with false, and reset drops the
 * reader's partial-packet state.
 */
package com.netease.nimlib.net.quic;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.net.FrameDecoder;
import com.netease.nimlib.push.net.PackageEncoder;
import com.netease.nimlib.push.net.PackagePacker;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.pack.Pack;
import com.netease.nimlib.push.packet.pack.PackBodyDecoder;
import com.netease.nimlib.push.packet.pack.Unpack;
import com.netease.nimlib.push.packet.pack.UnpackException;

import java.nio.ByteBuffer;

public class QuicPackagePacker implements PackagePacker {

    private final FrameReader frameReader;
    private final PacketSender sender;

    public QuicPackagePacker() {
        sender = new PacketSender();
        frameReader = new FrameReader();
    }

    @Override
    public Response.Unpacked readFrame(ByteBuffer buffer) throws UnpackException {
        byte[] bytes = frameReader.readFrame(buffer);
        if (bytes == null) {
            return null;
        }
        Response.Unpacked resp = unpackResponse(bytes);
        // Negative ids mean the bytes taken as a packet did not hold a valid header, so parsing
        // stops with an exception instead of returning the response.
        if (resp.header.getServiceId() < 0 || resp.header.getCommandId() < 0) {
            throw new UnpackException("invalid headers, connection may be corrupted");
        }

        return resp;
    }

    private Response.Unpacked unpackResponse(byte[] bytes) {
        Unpack headerBuffer = new Unpack(bytes);
        PacketHeader pkg = new PacketHeader();
        headerBuffer.read(pkg);
        Logger.d("QuicPackagePacker", "unpackResponse " + pkg);
        // When the body is not encoded, it shares the header's Unpack and continues from where
        // reading the header stopped.
        Unpack body = headerBuffer;
        if (pkg.isBodyEncoded()) {
            ByteBuffer byteBuffer = PackBodyDecoder.decode(headerBuffer);
            body = new Unpack(byteBuffer);
            // Records on the header that the body it carries has already been decoded.
            pkg.markBodyDecoded();
        }
        Response.Unpacked resp = new Response.Unpacked();
        resp.header = pkg;
        resp.body = body;
        return resp;
    }

    @Override
    public void reset() {
        if (frameReader != null) {
            frameReader.reset();
        }
    }

    @Override
    public Pack pack(Request.Message message) {
        return sender.pack(message);
    }

    @Override
    public void onDecodeException(ByteBuffer buffer, int sid, int cid, String desc) {
        Logger.f("QuicPackagePacker", "on decode exception," + "sid=" + sid + ", cid=" + cid + ", desc=" + desc);
    }


    private static class PacketSender {
        public Pack pack(Request.Message message) {
            Pack header = PackageEncoder.encode(message, false);
            Logger.d("QuicPackagePacker", "send " + message.header);
            return header;
        }
    }

    private static class FrameReader extends FrameDecoder {

        public FrameReader() {
            super();
        }

        public byte[] readFrame(ByteBuffer buffer) {
            return readPacket(buffer);
        }

        /**
         * packetSize, bodyLength, lengthFieldSize and headerBytes stay set between calls, so a
         * packet split across buffers is resumed instead of started over.
         */
        protected byte[] readPacket(ByteBuffer buffer) {
            // A new packet starts with a 4-byte length prefix
            if (packetSize <= 0) {
                if (buffer.remaining() < 4) {
                    return null;
                }
                // The first four bytes may hold both the length field and the start of the body,
                // which is why headerBytes is later copied whole into the result.
                buffer.get(headerBytes);
                bodyLength = com.netease.nimlib.push.packet.pack.LengthCodec.decode(headerBytes);
                lengthFieldSize = com.netease.nimlib.push.packet.pack.LengthCodec.encode(bodyLength).length;
                packetSize = bodyLength + lengthFieldSize;
                if (bodyLength < 0 || packetSize < 4) {
                    // bodyLength is saved first because reset runs before the exception message is
                    // built.
                    int invalidLength = bodyLength;
                    reset();
                    throw new IllegalStateException("invalid packet length: " + invalidLength);
                }
            }
            Logger.a("QuicPackagePacker", "received packetSize: " + packetSize + ", readableBytes: " + buffer.remaining());
            // Example: bodyLength 100 with a 2-byte length field gives packetSize 102; 4 bytes are
            // already read, so 98 more are needed, and until they arrive the stored length is kept
            // for the next call.
            if (buffer.remaining() < packetSize - 4) {
                return null;
            }
            byte[] array = new byte[bodyLength + lengthFieldSize];
            System.arraycopy(headerBytes, 0, array, 0, 4);
            buffer.get(array, 4, packetSize - 4);
            // Resetting after each full packet makes the next call start by reading a new length
            // prefix.
            reset();
            return array;
        }
    }
}
