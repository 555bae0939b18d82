/*
 * Gives random access to a vault file's plain content. The constructor parses the header (a magic
 * value, the total header length, and JSON with version 1), then a length-prefixed IV, and sets up
 * AES/CTR decryption with the vault key. Any header failure switches to pass-through mode instead,
 * where reads and seeks hit the raw file. readDecrypted serves reads from 128 KiB sections: it
 * decrypts each section's 512-byte head, appends the stored rest, and caches the result by section
 * start. seekTo and getPosition track a logical plain position that readDecrypted advances.
 */
package app.vault.crypto;

import arrays.SectionUtils;


import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import logging.Logger2;


import org.json.JSONObject;

import app.prefs.AppPrefs;

public final class EncryptedFileReader {
    public Cipher cipher;
    /**
     * File offset where data begins; plain offset p is stored at dataOffset + p.
     */
    public int dataOffset;
    public final RandomAccessFile file;
    public final long fileLength;
    public IvParameterSpec iv;
    /**
     * Index of the last section decrypted; -1 makes section 0 follow on from the cipher state set
     * up in the constructor.
     */
    public long lastSection;
    public int headerLength;
    /**
     * Set once the file is closed, so close runs doFinal at most once.
     */
    public boolean closed;
    public boolean headerValid;
    public SecretKey secretKey;
    public long plainLength;
    /** The plain content's length (plainLength) under the callers' names. */
    public long size, length;
    public final SectionCache sectionCache;
    /**
     * Logical plain offset, used only in vault mode; pass-through mode uses the file pointer.
     */
    public long position;

    public EncryptedFileReader(File file) {
        try {
            Intrinsics.checkNotNullParameter(file, "file");
            this.file = new RandomAccessFile(file, "r");
            this.headerValid = true;
            this.sectionCache = new SectionCache(25);
            try {
                this.fileLength = this.file.length();
                try {
                    readHeader();
                } catch (Throwable e) {
                    // Pass-through fallback: rewinds to byte 0 and treats the whole file as plain
                    // content.
                    headerValid = false;
                    this.file.seek(0L);
                    plainLength = fileLength;
                    // A missing magic value is the expected case for ordinary files, so only other
                    // header failures are logged.
                    if (!Intrinsics.areEqual(e.getMessage(), "not PV file")) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("can not read encrypted file header file:");
                        sb.append(file.getAbsolutePath());
                        Logger2.withTag("VaultEncryptedFile").logger().logThrowable(6, sb.toString(), e);
                    }
                }
                if (headerValid) {
                    SecretKey vaultKey = AppPrefs.getOrCreateVaultKey();
                    this.secretKey = vaultKey;
                    // After the header: 4-byte IV length, the IV, then the data.
                    int headerEnd = headerLength;
                    this.dataOffset = headerEnd;
                    this.file.seek(headerEnd);
                    byte[] lengthBytes = new byte[4];
                    this.file.read(lengthBytes, 0, 4);
                    ByteBuffer wrap = ByteBuffer.wrap(lengthBytes);
                    wrap.order(ByteOrder.BIG_ENDIAN);
                    int ivLength = wrap.getInt();
                    // The IV must fit in the bytes after the header and the 4-byte length field.
                    // For example, fileLength 1000 and headerLength 40 allow at most 956.
                    if (ivLength < 0 || ivLength > fileLength - headerEnd - 4) {
                        throw new IOException("invalid IV length");
                    }
                    // With headerLength 40 and ivLength 16, data starts at 60 and plainLength is
                    // 940.
                    int dataStart = headerEnd + 4 + ivLength;
                    this.dataOffset = dataStart;
                    byte[] ivBytes = new byte[ivLength];
                    this.file.read(ivBytes);
                    IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
                    this.iv = ivParameterSpec;
                    this.plainLength = fileLength - dataStart;
                    Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
                    this.cipher = cipher;
                    Intrinsics.checkNotNull(cipher);
                    // Mode 2 is Cipher.DECRYPT_MODE, with the counter at the IV itself for offset
                    // 0.
                    cipher.init(2, vaultKey, ivForOffset(ivParameterSpec, 0L));
                }
                this.size = this.length = this.plainLength;
            } catch (Throwable th) {
                String message = "error = " + th;
                Logger2.withTag("VaultEncryptedFile").logger().log(6, message);
                Logger2.withTag("VaultEncryptedFile").logger().log(3, "close on error");
                this.file.close();
                closed = true;
                throw th;
            }
            this.lastSection = -1L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Header: magic number, total header length, then a JSON object with the format version.
    public final void readHeader() throws Exception {
        // The header length counts its own 8 bytes, so the JSON occupies length - 8 bytes. A
        // length of 30, for example, leaves 22.
        file.seek(0L);
        byte[] buffer = new byte[4];
        file.read(buffer, 0, 4);
        ByteBuffer wrap = ByteBuffer.wrap(buffer);
        wrap.order(ByteOrder.BIG_ENDIAN);
        // A mismatch throws the "not PV file" message that the constructor treats as a plain file.
        if (-5043490 != wrap.getInt()) {
            throw new Exception("not PV file");
        }
        file.read(buffer, 0, 4);
        ByteBuffer wrap2 = ByteBuffer.wrap(buffer);
        wrap2.order(ByteOrder.BIG_ENDIAN);
        int length = wrap2.getInt();
        // Below 8 the JSON length would be negative; above the file length the header cannot fit.
        if (length < 8 || length > fileLength) {
            throw new Exception("invalid header length");
        }
        int jsonLength = length - 8;
        headerLength = length;
        byte[] json = new byte[jsonLength];
        file.read(json, 0, jsonLength);
        int version = new JSONObject(new String(json, Charsets.UTF_8)).getInt("version");
        // Only version 1 is accepted; any other value throws.
        if (version == 1) {
            return;
        }
        throw new Exception("version is not supported");
    }

    /**
     * Treats the IV as an unsigned big-endian number and adds one per full 16-byte AES block of
     * offset. An offset of 1024 adds 64, for example.
     */
    public static IvParameterSpec ivForOffset(IvParameterSpec ivParameterSpec, long offset) {
        BigInteger add = new BigInteger(1, ivParameterSpec.getIV()).add(BigInteger.valueOf(offset / 16));
        Intrinsics.checkNotNullExpressionValue(add, "add(...)");
        byte[] byteArray = add.toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
        // toByteArray can return 17 bytes (a sign byte or a carry), so only the low 16 are kept.
        if (byteArray.length >= 16) {
            return new IvParameterSpec(byteArray, byteArray.length - 16, 16);
        }
        // A short result is left-padded with zeros to 16 bytes.
        byte[] padded = new byte[16];
        System.arraycopy(byteArray, 0, padded, 16 - byteArray.length, byteArray.length);
        return new IvParameterSpec(padded);
    }

    public final void close() {
        try {
            this.file.close();
            // In pass-through mode the cipher is null, and the resulting exception is swallowed
            // with any doFinal failure.
            if (!this.closed) {
                try {
                    Cipher cipher = this.cipher;
                    Intrinsics.checkNotNull(cipher);
                    cipher.doFinal();
                } catch (Throwable ignored) {
                }
            }
            this.closed = true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final long getPosition() {
        try {
            return this.headerValid ? this.position : this.file.getFilePointer();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final int readBytes(byte[] b) throws IOException {
        Intrinsics.checkNotNullParameter(b, "b");
        return readDecrypted(b, 0, b.length);
    }

    // Each 128 KiB section has only its first 512 bytes encrypted (AES-CTR); the rest is read as stored.
    public final int readDecrypted(byte[] b, int offset, int length) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(b, "b");
            // Returns the raw read unchanged, including -1 at end of file.
            if (!this.headerValid) {
                return this.file.read(b, offset, length);
            }
            // The length is clamped first to the buffer space and then to the plain bytes left.
            if (offset + length > b.length) {
                length = b.length - offset;
            }
            long requested = length;
            long current = this.position;
            long total = this.plainLength;
            int leftInFile = (int) (total - current);
            if (requested + current > total) {
                length = leftInFile;
            }
            // Returns -1 only at the end of the content. A zero-length request before the end
            // returns 0.
            if (length == 0 && current >= total) {
                return -1;
            }
            int remaining = length;
            while (remaining > 0) {
                // Each pass copies at most the rest of one section. For example, position 131000
                // with length 200 takes 72 bytes from section 0 and then 128 from the start of
                // section 1.
                long sectionSize = 131072;
                long readPosition = this.position;
                long offsetInSection = readPosition % sectionSize;
                int chunk = (int) (sectionSize - offsetInSection);
                if (chunk > remaining) {
                    chunk = remaining;
                }
                int sectionOffset = (int) offsetInSection;
                long sectionStart = readPosition - offsetInSection;
                SectionCache sectionCache = this.sectionCache;
                byte[] section = sectionCache.entries.get(Long.valueOf(sectionStart));
                if (section == null) {
                    // Locking on this keeps the shared file pointer and cipher state together
                    // while one section is filled.
                    synchronized (this) {
                        long alignedStart = sectionStart - (sectionStart % sectionSize);
                        long fileOffset = (sectionStart / sectionSize) * sectionSize;
                        int dataStart = this.dataOffset;
                        byte[] encryptedHead = new byte[512];
                        this.file.seek(dataStart + fileOffset);
                        int read = this.file.read(encryptedHead);
                        long sectionIndex = alignedStart / sectionSize;
                        // The counter for section k starts 32·k blocks past the IV, as if the
                        // 512-byte heads were encrypted back to back. So the cipher continues
                        // without reinitialising when sections are read in order, and is
                        // repositioned otherwise.
                        if (sectionIndex != this.lastSection + 1) {
                            this.lastSection = sectionIndex;
                            Cipher cipher = this.cipher;
                            Intrinsics.checkNotNull(cipher);
                            SecretKey secretKey = this.secretKey;
                            IvParameterSpec ivParameterSpec = this.iv;
                            Intrinsics.checkNotNull(ivParameterSpec);
                            cipher.init(2, secretKey, ivForOffset(ivParameterSpec, 512 * sectionIndex));
                        }
                        this.lastSection = sectionIndex;
                        try {
                            Cipher decryptCipher = this.cipher;
                            Intrinsics.checkNotNull(decryptCipher);
                            byte[] decrypted = decryptCipher.update(encryptedHead, 0, read);
                            byte[] sectionData = new byte[131072];
                            Intrinsics.checkNotNull(decrypted);
                            SectionUtils.copyRangeWithDefaults(0, 0, 14, decrypted, sectionData);
                            // The rest of the section is read as stored, right after the decrypted
                            // head. For the last section the array tail stays zero, but the
                            // earlier clamp never returns those bytes.
                            this.file.read(sectionData, decrypted.length, 130560);
                            sectionCache.entries.put(Long.valueOf(alignedStart), sectionData);
                        } catch (Throwable th) {
                            String message = "decryptSection throwable = " + th;
                            Logger2.withTag("VaultEncryptedFile").logger().log(6, message);
                            throw th;
                        }
                    }
                    // Looked up again after the fill; if the entry is still missing, the read
                    // returns 0.
                    section = sectionCache.entries.get(Long.valueOf(sectionStart));
                    if (section == null) {
                        return 0;
                    }
                }
                SectionUtils.copyRange(offset, sectionOffset, sectionOffset + chunk, section, b);
                offset += chunk;
                this.position += chunk;
                remaining -= chunk;
            }
            return length;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void seekTo(long target) {
        try {
            // Pass-through mode seeks the raw file. Vault mode only moves the logical position,
            // clamped to plainLength, because readDecrypted seeks the file itself on each cache
            // miss.
            if (!this.headerValid) {
                this.file.seek(target);
                return;
            }
            long limit = this.plainLength;
            if (target > limit) {
                target = limit;
            }
            this.position = target;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
