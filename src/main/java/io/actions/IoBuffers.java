/*
 * Moves whole files and streams to and from ByteBuffers: it maps a file read-only, writes a buffer
 * to a file starting at position zero, and reads a stream into a direct buffer. On both success
 * and failure, the channel and file are closed and their close errors are swallowed, so any
 * exception rethrown is the original one.
 */
package io.actions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

/**
 * mapFile rejects files that are empty or larger than Integer.MAX_VALUE bytes, and calls load to
 * page the contents in; the mapping stays valid after the channel closes. readToDirectBuffer
 * borrows the pooled 16384-byte scratch array, allocates a fresh one when the pool is empty, and
 * returns the array to the pool afterwards. The result is rewound to position 0. writeToFile opens
 * the file in "rw" mode, which does not truncate, so a longer existing file keeps its trailing
 * bytes.
 */
public abstract class IoBuffers { public static final AtomicReference bufferPool = new AtomicReference(); public static MappedByteBuffer mapFile(File file) throws IOException { FileChannel channel = null; RandomAccessFile raf = null; MappedByteBuffer buffer; try { long fileSize = file.length(); if (fileSize > Integer.MAX_VALUE) { throw new IOException("File too large to map into memory"); } if (fileSize == 0L) { throw new IOException("File unsuitable for memory mapping"); } raf = new RandomAccessFile(file, "r"); channel = raf.getChannel(); buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0L, fileSize).load(); } catch (Throwable exception) { if (channel != null) { try { channel.close(); } catch (IOException ignored) { } } if (raf != null) { try { raf.close(); } catch (IOException ignored) { } } throw exception; } try { channel.close(); } catch (IOException ignored) { } try { raf.close(); } catch (IOException ignored) { } return buffer; } public static ByteBuffer rewind(ByteBuffer buffer) { return (ByteBuffer)((Buffer)buffer).position(0); } public static void writeToFile(ByteBuffer buffer, File dstFile) throws IOException { rewind(buffer); FileChannel channel = null; RandomAccessFile raf = null; try { raf = new RandomAccessFile(dstFile, "rw"); channel = raf.getChannel(); channel.write(buffer); channel.force(false); channel.close(); raf.close(); } catch (Throwable exception) { if (channel != null) { try { channel.close(); } catch (IOException ignored) { } } if (raf != null) { try { raf.close(); } catch (IOException ignored) { } } throw exception; } try { channel.close(); } catch (IOException ignored) { } try { raf.close(); } catch (IOException ignored) { } } public static ByteBuffer readToDirectBuffer(InputStream is) throws IOException { ByteArrayOutputStream out = new ByteArrayOutputStream(16384); AtomicReference pool = bufferPool; byte[] vals = (byte[])pool.getAndSet(null); if (vals == null) { vals = new byte[16384]; } int count; while ((count = is.read(vals)) >= 0) { out.write(vals, 0, count); } pool.set(vals); byte[] data = out.toByteArray(); ByteBuffer buffer = ByteBuffer.allocateDirect(data.length).put(data); return rewind(buffer); } }
