/*
 * Defines three immutable Protocol Buffers lite message types and their builders. The first is a
 * request carrying a product id, a protocol version and seven device or locale strings. The second
 * is a response carrying a product id, version and revision plus a repeated list of nested product
 * entries. The third is that nested entry, with three int64 values, four strings and a repeated
 * list of image strings. Messages are filled either by a Builder's setters or by a parseFrom
 * method, which creates a Builder, merges the wire data and calls buildParsed. One bit per
 * optional field in bitField0_ records presence, and only fields whose bit is set are serialized.
 */
package com.lorsarel.gtanx.common.loaders.social;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.UnmodifiableLazyStringList;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only holds the message types. Its private constructor means no instance of it is ever created.
 */
public final class AdServerProtocolPb {
	private AdServerProtocolPb() {
	}

	/**
	 * Does nothing and leaves the registry unchanged, because none of the messages below declare
	 * extensions.
	 */
	public static void registerAllExtensions(final ExtensionRegistryLite registry) {
	}

	/**
	 * Read-only view shared by AdUserRequestPb and its Builder, so code can read a built message
	 * or a builder in progress through one type. Each has-method reports whether the field was
	 * explicitly set. The matching getter returns the stored value, which is 0 or "" when the
	 * field was never set.
	 */
	public interface AdUserRequestPbOrBuilder extends MessageLiteOrBuilder {

		// optional int64 product_id = 1;
		boolean hasProductId();

		long getProductId();

		// optional int32 protocol_version = 2;
		boolean hasProtocolVersion();

		int getProtocolVersion();

		// optional string device_id = 3;
		boolean hasDeviceId();

		String getDeviceId();

		// optional string device_kind = 4;
		boolean hasDeviceKind();

		String getDeviceKind();

		// optional string os_details = 5;
		boolean hasOsDetails();

		String getOsDetails();

		// optional string os_version = 6;
		boolean hasOsVersion();

		String getOsVersion();

		// optional string locale = 7;
		boolean hasLocale();

		String getLocale();

		// optional string additional_data = 8;
		boolean hasAdditionalData();

		String getAdditionalData();

		// optional string region_data = 9;
		boolean hasRegionData();

		String getRegionData();
	}

	/**
	 * Immutable request message. Values arrive through a Builder, whose buildPartial copies each
	 * field and its presence bit, or through wire parsing done by Builder.mergeFrom. They leave
	 * through writeTo, which emits only fields whose bit is set.
	 */
	public static final class AdUserRequestPb extends GeneratedMessageLite implements AdUserRequestPbOrBuilder {
		// Use AdUserRequestPb.newBuilder() to construct.
		private AdUserRequestPb(final Builder builder) {
			// Field values are not taken here. buildPartial assigns every field of the new
			// instance right after this constructor returns.
			super(builder);
		}

		/**
		 * Used only to create the shared default instance. Its fields stay at Java defaults, with
		 * null strings, until initFields runs.
		 */
		private AdUserRequestPb(final boolean noInit) {
		}

		/**
		 * Shared all-defaults instance: every has-method returns false and every getter returns 0
		 * or "". Builder.mergeFrom compares against it by identity to skip work, and the builder
		 * clear methods read their default strings from it.
		 */
		private static final AdUserRequestPb defaultInstance;
		static {
			// initFields must run right after construction. Without it the string fields would be
			// null, and getDeviceId would cast null to ByteString and throw NullPointerException
			// on toStringUtf8.
			defaultInstance = new AdUserRequestPb(true);
			defaultInstance.initFields();
		}

		public static AdUserRequestPb getDefaultInstance() {
			return AdUserRequestPb.defaultInstance;
		}

		@Override
		public AdUserRequestPb getDefaultInstanceForType() {
			return AdUserRequestPb.defaultInstance;
		}

		/**
		 * Presence mask with one bit per optional field in field order: 0x1 product_id, 0x2
		 * protocol_version, 0x4 device_id and so on up to 0x100 region_data. Getters ignore it, so
		 * only the has-methods tell "set to 0 or empty" apart from "never set".
		 */
		private int bitField0_;
		// optional int64 product_id = 1;
		public static final int PRODUCT_ID_FIELD_NUMBER = 1;
		private long productId_;

		public boolean hasProductId() {
			// Example: a message parsed from bytes holding only product_id and locale has mask 0x1
			// | 0x40 = 0x41. hasProductId and hasLocale return true and every other has-method
			// returns false.
			return (bitField0_ & 0x00000001) == 0x00000001;
		}

		public long getProductId() {
			return productId_;
		}

		// optional int32 protocol_version = 2;
		public static final int PROTOCOL_VERSION_FIELD_NUMBER = 2;
		private int protocolVersion_;

		public boolean hasProtocolVersion() {
			// Bit 0x2 is set when tag 16 (field 2, varint) is read or setProtocolVersion is
			// called.
			return (bitField0_ & 0x00000002) == 0x00000002;
		}

		public int getProtocolVersion() {
			return protocolVersion_;
		}

		// optional string device_id = 3;
		public static final int DEVICE_ID_FIELD_NUMBER = 3;
		/**
		 * Holds either a String, set through the builder or cached after decoding, or a
		 * ByteString, as read from the wire or cached after encoding. getDeviceId and
		 * getDeviceIdBytes swap between the two forms on demand. The text is the same either way.
		 */
		private Object deviceId_;

		public boolean hasDeviceId() {
			return (bitField0_ & 0x00000004) == 0x00000004;
		}

		public String getDeviceId() {
			final Object ref = deviceId_;
			// A String is returned as is, with no decoding.
			if (ref instanceof String) {
				return (String) ref;
			} else {
				// Any non-String value here is a ByteString, because only these two types are ever
				// stored in the field.
				final ByteString bs = (ByteString) ref;
				final String s = bs.toStringUtf8();
				// The decoded String is cached only when the bytes are valid UTF-8. For invalid
				// input the raw ByteString stays, so writeTo sends back exactly the received
				// bytes. Each later read decodes again, with malformed sequences becoming
				// replacement characters.
				if (Internal.isValidUtf8(bs)) {
					deviceId_ = s;
				}
				return s;
			}
		}

		/**
		 * Supplies the encoded form to writeTo and getSerializedSize. Encoding a String replaces
		 * the field with the resulting ByteString, so the size pass and the write pass reuse the
		 * same bytes instead of encoding twice. A later getDeviceId call may turn the field back
		 * into a String.
		 */
		private ByteString getDeviceIdBytes() {
			final Object ref = deviceId_;
			if (ref instanceof String) {
				final ByteString b = ByteString.copyFromUtf8((String) ref);
				deviceId_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		// optional string device_kind = 4;
		public static final int DEVICE_KIND_FIELD_NUMBER = 4;
		/**
		 * device_kind uses bit 0x8 and wire tag 34 (field 4 shifted left by three, plus wire type
		 * 2 for length-delimited). It follows the same String/ByteString swapping as deviceId_.
		 */
		private Object deviceKind_;

		public boolean hasDeviceKind() {
			return (bitField0_ & 0x00000008) == 0x00000008;
		}

		public String getDeviceKind() {
			final Object ref = deviceKind_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				final ByteString bs = (ByteString) ref;
				final String s = bs.toStringUtf8();
				// Same rule as device_id: the String is cached only for valid UTF-8, so invalid
				// bytes keep round-tripping unchanged.
				if (Internal.isValidUtf8(bs)) {
					deviceKind_ = s;
				}
				return s;
			}
		}

		private ByteString getDeviceKindBytes() {
			final Object ref = deviceKind_;
			if (ref instanceof String) {
				final ByteString b = ByteString.copyFromUtf8((String) ref);
				deviceKind_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		// optional string os_details = 5;
		public static final int OS_DETAILS_FIELD_NUMBER = 5;
		/**
		 * os_details uses bit 0x10 and wire tag 42, stored lazily as either String or ByteString.
		 */
		private Object osDetails_;

		public boolean hasOsDetails() {
			return (bitField0_ & 0x00000010) == 0x00000010;
		}

		public String getOsDetails() {
			final Object ref = osDetails_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				final ByteString bs = (ByteString) ref;
				final String s = bs.toStringUtf8();
				if (Internal.isValidUtf8(bs)) {
					osDetails_ = s;
				}
				return s;
			}
		}

		private ByteString getOsDetailsBytes() {
			final Object ref = osDetails_;
			if (ref instanceof String) {
				final ByteString b = ByteString.copyFromUtf8((String) ref);
				osDetails_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		// optional string os_version = 6;
		public static final int OS_VERSION_FIELD_NUMBER = 6;
		/**
		 * os_version uses bit 0x20 and wire tag 50.
		 */
		private Object osVersion_;

		public boolean hasOsVersion() {
			return (bitField0_ & 0x00000020) == 0x00000020;
		}

		public String getOsVersion() {
			final Object ref = osVersion_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				final ByteString bs = (ByteString) ref;
				final String s = bs.toStringUtf8();
				if (Internal.isValidUtf8(bs)) {
					osVersion_ = s;
				}
				return s;
			}
		}

		private ByteString getOsVersionBytes() {
			final Object ref = osVersion_;
			if (ref instanceof String) {
				final ByteString b = ByteString.copyFromUtf8((String) ref);
				osVersion_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		// optional string locale = 7;
		public static final int LOCALE_FIELD_NUMBER = 7;
		/**
		 * locale uses bit 0x40 and wire tag 58.
		 */
		private Object locale_;

		public boolean hasLocale() {
			return (bitField0_ & 0x00000040) == 0x00000040;
		}

		public String getLocale() {
			final Object ref = locale_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				final ByteString bs = (ByteString) ref;
				final String s = bs.toStringUtf8();
				if (Internal.isValidUtf8(bs)) {
					locale_ = s;
				}
				return s;
			}
		}

		private ByteString getLocaleBytes() {
			final Object ref = locale_;
			if (ref instanceof String) {
				final ByteString b = ByteString.copyFromUtf8((String) ref);
				locale_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		// optional string additional_data = 8;
		public static final int ADDITIONAL_DATA_FIELD_NUMBER = 8;
		/**
		 * additional_data uses bit 0x80 and wire tag 66.
		 */
		private Object additionalData_;

		public boolean hasAdditionalData() {
			return (bitField0_ & 0x00000080) == 0x00000080;
		}

		public String getAdditionalData() {
			final Object ref = additionalData_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				final ByteString bs = (ByteString) ref;
				final String s = bs.toStringUtf8();
				if (Internal.isValidUtf8(bs)) {
					additionalData_ = s;
				}
				return s;
			}
		}

		private ByteString getAdditionalDataBytes() {
			final Object ref = additionalData_;
			if (ref instanceof String) {
				final ByteString b = ByteString.copyFromUtf8((String) ref);
				additionalData_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		// optional string region_data = 9;
		public static final int REGION_DATA_FIELD_NUMBER = 9;
		/**
		 * region_data uses bit 0x100 and wire tag 74. It is the highest field number, so it is
		 * written last.
		 */
		private Object regionData_;

		public boolean hasRegionData() {
			return (bitField0_ & 0x00000100) == 0x00000100;
		}

		public String getRegionData() {
			final Object ref = regionData_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				final ByteString bs = (ByteString) ref;
				final String s = bs.toStringUtf8();
				if (Internal.isValidUtf8(bs)) {
					regionData_ = s;
				}
				return s;
			}
		}

		private ByteString getRegionDataBytes() {
			final Object ref = regionData_;
			if (ref instanceof String) {
				final ByteString b = ByteString.copyFromUtf8((String) ref);
				regionData_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Assigns defaults. It is called only from the static initializer for the default
		 * instance, because a built instance gets every field assigned by buildPartial instead.
		 */
		private void initFields() {
			productId_ = 0L;
			protocolVersion_ = 0;
			deviceId_ = "";
			deviceKind_ = "";
			osDetails_ = "";
			osVersion_ = "";
			locale_ = "";
			additionalData_ = "";
			regionData_ = "";
		}

		/**
		 * Tri-state cache: -1 means not yet computed, 1 means true, 0 means false.
		 */
		private byte memoizedIsInitialized = -1;

		@Override
		public final boolean isInitialized() {
			final byte isInitialized = memoizedIsInitialized;
			// No field of this message is required, so the first call stores 1 and every call
			// returns true. build and buildParsed therefore never throw for this type.
			if (isInitialized != -1) return isInitialized == 1;

			memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public void writeTo(final CodedOutputStream output) throws IOException {
			// Computes and caches the total size before any bytes are written. After that, fields
			// go out in ascending field-number order, each only if its bit is set, so the default
			// instance writes nothing.
			getSerializedSize();
			if ((bitField0_ & 0x00000001) == 0x00000001) {
				// writeInt64 emits tag 8 followed by a varint. A negative product id always costs
				// ten varint bytes.
				output.writeInt64(1, productId_);
			}
			if ((bitField0_ & 0x00000002) == 0x00000002) {
				output.writeInt32(2, protocolVersion_);
			}
			if ((bitField0_ & 0x00000004) == 0x00000004) {
				// Going through getDeviceIdBytes reuses the ByteString already cached by the size
				// pass, so the text is not encoded a second time.
				output.writeBytes(3, getDeviceIdBytes());
			}
			if ((bitField0_ & 0x00000008) == 0x00000008) {
				output.writeBytes(4, getDeviceKindBytes());
			}
			if ((bitField0_ & 0x00000010) == 0x00000010) {
				output.writeBytes(5, getOsDetailsBytes());
			}
			if ((bitField0_ & 0x00000020) == 0x00000020) {
				output.writeBytes(6, getOsVersionBytes());
			}
			if ((bitField0_ & 0x00000040) == 0x00000040) {
				output.writeBytes(7, getLocaleBytes());
			}
			if ((bitField0_ & 0x00000080) == 0x00000080) {
				output.writeBytes(8, getAdditionalDataBytes());
			}
			if ((bitField0_ & 0x00000100) == 0x00000100) {
				output.writeBytes(9, getRegionDataBytes());
			}
		}

		/**
		 * -1 means not yet computed. The cache stays valid because a built message has no setters
		 * and its fields are never reassigned after buildPartial.
		 */
		private int memoizedSerializedSize = -1;

		@Override
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			// Worked example: productId 5 and protocolVersion 2 set, nothing else. Each field
			// costs one tag byte plus one varint byte, giving a total of 4. Adding deviceId "abc"
			// adds 1 tag, 1 length and 3 data bytes, for a total of 9.
			size = 0;
			if ((bitField0_ & 0x00000001) == 0x00000001) {
				size += CodedOutputStream.computeInt64Size(1, productId_);
			}
			if ((bitField0_ & 0x00000002) == 0x00000002) {
				// computeInt32Size sign-extends negatives, so a negative protocol version costs 1
				// tag byte plus 10 varint bytes.
				size += CodedOutputStream.computeInt32Size(2, protocolVersion_);
			}
			if ((bitField0_ & 0x00000004) == 0x00000004) {
				size += CodedOutputStream.computeBytesSize(3, getDeviceIdBytes());
			}
			if ((bitField0_ & 0x00000008) == 0x00000008) {
				size += CodedOutputStream.computeBytesSize(4, getDeviceKindBytes());
			}
			if ((bitField0_ & 0x00000010) == 0x00000010) {
				size += CodedOutputStream.computeBytesSize(5, getOsDetailsBytes());
			}
			if ((bitField0_ & 0x00000020) == 0x00000020) {
				size += CodedOutputStream.computeBytesSize(6, getOsVersionBytes());
			}
			if ((bitField0_ & 0x00000040) == 0x00000040) {
				size += CodedOutputStream.computeBytesSize(7, getLocaleBytes());
			}
			if ((bitField0_ & 0x00000080) == 0x00000080) {
				size += CodedOutputStream.computeBytesSize(8, getAdditionalDataBytes());
			}
			if ((bitField0_ & 0x00000100) == 0x00000100) {
				size += CodedOutputStream.computeBytesSize(9, getRegionDataBytes());
			}
			// Cached only after every field has been summed, so a later call returns this value
			// without calling any getBytes method.
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@Override
		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		/**
		 * Every parseFrom overload follows the same path: a fresh builder, mergeFrom from the
		 * given source, then buildParsed. Because nothing here is required, failures come only
		 * from malformed input, surfaced as InvalidProtocolBufferException, or from the underlying
		 * I/O.
		 */
		public static AdUserRequestPb parseFrom(final ByteString data) throws InvalidProtocolBufferException {
			return AdUserRequestPb.newBuilder().mergeFrom(data).buildParsed();
		}

		/**
		 * The registry is only forwarded to parseUnknownField inside mergeFrom, since no field
		 * here is an extension.
		 */
		public static AdUserRequestPb parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return AdUserRequestPb.newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
		}

		public static AdUserRequestPb parseFrom(final byte[] data) throws InvalidProtocolBufferException {
			return AdUserRequestPb.newBuilder().mergeFrom(data).buildParsed();
		}

		public static AdUserRequestPb parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return AdUserRequestPb.newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
		}

		/**
		 * Reads until the stream ends, so the stream must contain exactly one message. Use
		 * parseDelimitedFrom to read several messages from one stream.
		 */
		public static AdUserRequestPb parseFrom(final InputStream input) throws IOException {
			return AdUserRequestPb.newBuilder().mergeFrom(input).buildParsed();
		}

		public static AdUserRequestPb parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return AdUserRequestPb.newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
		}

		/**
		 * Reads a varint length prefix and then exactly that many bytes. Returns null instead of
		 * throwing when the stream is already at its end before the prefix, which lets a loop read
		 * consecutive messages until it gets null.
		 */
		public static AdUserRequestPb parseDelimitedFrom(final InputStream input) throws IOException {
			final Builder builder = AdUserRequestPb.newBuilder();
			if (builder.mergeDelimitedFrom(input)) return builder.buildParsed();
			else return null;
		}

		public static AdUserRequestPb parseDelimitedFrom(final InputStream input,
				final ExtensionRegistryLite extensionRegistry) throws IOException {
			final Builder builder = AdUserRequestPb.newBuilder();
			if (builder.mergeDelimitedFrom(input, extensionRegistry)) return builder.buildParsed();
			else return null;
		}

		/**
		 * Merges from the current position of an existing CodedInputStream until a zero tag or the
		 * stream's current limit.
		 */
		public static AdUserRequestPb parseFrom(final CodedInputStream input) throws IOException {
			return AdUserRequestPb.newBuilder().mergeFrom(input).buildParsed();
		}

		public static AdUserRequestPb parseFrom(final CodedInputStream input,
				final ExtensionRegistryLite extensionRegistry) throws IOException {
			return AdUserRequestPb.newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
		}

		/**
		 * Each call returns a new builder with an empty mask and default values.
		 */
		public static Builder newBuilder() {
			return Builder.create();
		}

		@Override
		public Builder newBuilderForType() {
			return AdUserRequestPb.newBuilder();
		}

		/**
		 * The new builder receives only the fields present in the prototype. Absent ones stay at
		 * their defaults with clear bits.
		 */
		public static Builder newBuilder(final AdUserRequestPb prototype) {
			return AdUserRequestPb.newBuilder().mergeFrom(prototype);
		}

		@Override
		public Builder toBuilder() {
			// Edits happen on the returned copy; this message never changes.
			return AdUserRequestPb.newBuilder(this);
		}

		/**
		 * Mutable counterpart holding its own copy of every field plus its own bitField0_ with the
		 * same bit layout. Setters set a bit and store the value, and clear methods drop the bit
		 * and restore the default. build and buildPartial copy the current state into a new
		 * message and leave the builder usable afterwards.
		 */
		public static final class Builder extends
				GeneratedMessageLite.Builder<AdUserRequestPb, AdUserRequestPb.Builder> implements
				AdUserRequestPbOrBuilder {
			// Construct using AdUserRequestPb.newBuilder()
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
			}

			private static Builder create() {
				return new Builder();
			}

			@Override
			public Builder clear() {
				// Resets each field and drops its bit one by one, ending with mask 0, the same
				// state as a fresh builder.
				super.clear();
				productId_ = 0L;
				bitField0_ = (bitField0_ & ~0x00000001);
				protocolVersion_ = 0;
				bitField0_ = (bitField0_ & ~0x00000002);
				deviceId_ = "";
				bitField0_ = (bitField0_ & ~0x00000004);
				deviceKind_ = "";
				bitField0_ = (bitField0_ & ~0x00000008);
				osDetails_ = "";
				bitField0_ = (bitField0_ & ~0x00000010);
				osVersion_ = "";
				bitField0_ = (bitField0_ & ~0x00000020);
				locale_ = "";
				bitField0_ = (bitField0_ & ~0x00000040);
				additionalData_ = "";
				bitField0_ = (bitField0_ & ~0x00000080);
				regionData_ = "";
				bitField0_ = (bitField0_ & ~0x00000100);
				return this;
			}

			@Override
			public Builder clone() {
				// Copies through buildPartial, so the clone has the same values and presence bits.
				// The two builders may share String or ByteString references, which are immutable,
				// so later setter calls on one do not show in the other.
				return Builder.create().mergeFrom(buildPartial());
			}

			@Override
			public AdUserRequestPb getDefaultInstanceForType() {
				return AdUserRequestPb.getDefaultInstance();
			}

			@Override
			public AdUserRequestPb build() {
				// build throws the unchecked UninitializedMessageException, while buildParsed
				// wraps it as the checked InvalidProtocolBufferException that parse methods
				// declare. With no required fields, neither branch is ever taken here.
				final AdUserRequestPb result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			private AdUserRequestPb buildParsed() throws InvalidProtocolBufferException {
				final AdUserRequestPb result = buildPartial();
				if (!result.isInitialized()) { throw newUninitializedMessageException(result)
						.asInvalidProtocolBufferException(); }
				return result;
			}

			@Override
			public AdUserRequestPb buildPartial() {
				// Each value is copied unconditionally, but its presence bit is copied only if
				// set. Example: builder mask 0x5 gives the result mask 0x5, with productId and
				// deviceId present. The result's protocol_version value is still copied yet
				// hasProtocolVersion is false, and that value is 0 because only setters and
				// parsing change it, and both also set the bit.
				final AdUserRequestPb result = new AdUserRequestPb(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 0x00000001) == 0x00000001) {
					to_bitField0_ |= 0x00000001;
				}
				result.productId_ = productId_;
				if ((from_bitField0_ & 0x00000002) == 0x00000002) {
					to_bitField0_ |= 0x00000002;
				}
				result.protocolVersion_ = protocolVersion_;
				if ((from_bitField0_ & 0x00000004) == 0x00000004) {
					to_bitField0_ |= 0x00000004;
				}
				result.deviceId_ = deviceId_;
				if ((from_bitField0_ & 0x00000008) == 0x00000008) {
					to_bitField0_ |= 0x00000008;
				}
				result.deviceKind_ = deviceKind_;
				if ((from_bitField0_ & 0x00000010) == 0x00000010) {
					to_bitField0_ |= 0x00000010;
				}
				result.osDetails_ = osDetails_;
				if ((from_bitField0_ & 0x00000020) == 0x00000020) {
					to_bitField0_ |= 0x00000020;
				}
				result.osVersion_ = osVersion_;
				if ((from_bitField0_ & 0x00000040) == 0x00000040) {
					to_bitField0_ |= 0x00000040;
				}
				result.locale_ = locale_;
				if ((from_bitField0_ & 0x00000080) == 0x00000080) {
					to_bitField0_ |= 0x00000080;
				}
				result.additionalData_ = additionalData_;
				if ((from_bitField0_ & 0x00000100) == 0x00000100) {
					to_bitField0_ |= 0x00000100;
				}
				result.regionData_ = regionData_;
				result.bitField0_ = to_bitField0_;
				return result;
			}

			@Override
			public Builder mergeFrom(final AdUserRequestPb other) {
				// The identity check against the default instance returns early because it has no
				// fields set.
				if (other == AdUserRequestPb.getDefaultInstance()) return this;
				// Only fields present in other overwrite this builder; absent ones keep their
				// values. Example: a builder with locale "en" merged with a message holding only
				// productId still has locale "en" afterwards. String getters on other decode any
				// ByteString and may cache the String on other.
				if (other.hasProductId()) {
					setProductId(other.getProductId());
				}
				if (other.hasProtocolVersion()) {
					setProtocolVersion(other.getProtocolVersion());
				}
				if (other.hasDeviceId()) {
					setDeviceId(other.getDeviceId());
				}
				if (other.hasDeviceKind()) {
					setDeviceKind(other.getDeviceKind());
				}
				if (other.hasOsDetails()) {
					setOsDetails(other.getOsDetails());
				}
				if (other.hasOsVersion()) {
					setOsVersion(other.getOsVersion());
				}
				if (other.hasLocale()) {
					setLocale(other.getLocale());
				}
				if (other.hasAdditionalData()) {
					setAdditionalData(other.getAdditionalData());
				}
				if (other.hasRegionData()) {
					setRegionData(other.getRegionData());
				}
				return this;
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
					throws IOException {
				// Reads tags until tag 0, which readTag returns at the end of input or at the end
				// of an enclosing length limit. A tag is the field number shifted left by three,
				// ORed with the wire type. For example 8 = 1<<3 | 0 (varint) for product_id and 26
				// = 3<<3 | 2 (length-delimited) for device_id.
				while (true) {
					final int tag = input.readTag();
					switch (tag) {
						case 0:
							return this;
						default: {
							// Unknown field numbers land here, as do known numbers sent with an
							// unexpected wire type, for example product_id as fixed64, tag 9.
							// parseUnknownField skips them and returns false on an end-group tag,
							// which stops the merge.
							if (!parseUnknownField(input, extensionRegistry, tag)) return this;
							break;
						}
						case 8: {
							bitField0_ |= 0x00000001;
							// A field that appears twice overwrites the earlier value, so the last
							// occurrence on the wire wins.
							productId_ = input.readInt64();
							break;
						}
						case 16: {
							bitField0_ |= 0x00000002;
							protocolVersion_ = input.readInt32();
							break;
						}
						case 26: {
							bitField0_ |= 0x00000004;
							// Raw bytes are stored without a UTF-8 check. Validity is examined
							// only when a getter on the built message decodes them.
							deviceId_ = input.readBytes();
							break;
						}
						case 34: {
							bitField0_ |= 0x00000008;
							deviceKind_ = input.readBytes();
							break;
						}
						case 42: {
							bitField0_ |= 0x00000010;
							osDetails_ = input.readBytes();
							break;
						}
						case 50: {
							bitField0_ |= 0x00000020;
							osVersion_ = input.readBytes();
							break;
						}
						case 58: {
							bitField0_ |= 0x00000040;
							locale_ = input.readBytes();
							break;
						}
						case 66: {
							bitField0_ |= 0x00000080;
							additionalData_ = input.readBytes();
							break;
						}
						case 74: {
							bitField0_ |= 0x00000100;
							regionData_ = input.readBytes();
							break;
						}
					}
				}
			}

			/**
			 * The builder's own presence mask, with the same bit positions as the message's
			 * bitField0_. buildPartial reads it to produce the message's mask.
			 */
			private int bitField0_;

			// optional int64 product_id = 1;
			private long productId_;

			public boolean hasProductId() {
				return (bitField0_ & 0x00000001) == 0x00000001;
			}

			public long getProductId() {
				return productId_;
			}

			/**
			 * The bit is set even when value equals the default. setProductId(0) makes
			 * hasProductId true, and writeTo then emits field 1 as two bytes, tag 8 and value 0.
			 */
			public Builder setProductId(final long value) {
				bitField0_ |= 0x00000001;
				productId_ = value;
				return this;
			}

			public Builder clearProductId() {
				// Clearing restores both the bit and the value, so a following buildPartial copies
				// 0 with the bit off.
				bitField0_ = (bitField0_ & ~0x00000001);
				productId_ = 0L;
				return this;
			}

			// optional int32 protocol_version = 2;
			private int protocolVersion_;

			public boolean hasProtocolVersion() {
				return (bitField0_ & 0x00000002) == 0x00000002;
			}

			public int getProtocolVersion() {
				return protocolVersion_;
			}

			public Builder setProtocolVersion(final int value) {
				bitField0_ |= 0x00000002;
				protocolVersion_ = value;
				return this;
			}

			public Builder clearProtocolVersion() {
				bitField0_ = (bitField0_ & ~0x00000002);
				protocolVersion_ = 0;
				return this;
			}

			// optional string device_id = 3;
			private Object deviceId_ = "";

			public boolean hasDeviceId() {
				return (bitField0_ & 0x00000004) == 0x00000004;
			}

			/**
			 * Unlike the message getter, this caches the decoded String even when the bytes were
			 * not valid UTF-8. From then on buildPartial carries that String, and writes encode
			 * the decoded text rather than the original bytes.
			 */
			public String getDeviceId() {
				final Object ref = deviceId_;
				if (!(ref instanceof String)) {
					final String s = ((ByteString) ref).toStringUtf8();
					deviceId_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * A null value throws NullPointerException before any state changes, leaving both the
			 * bit and the stored value untouched.
			 */
			public Builder setDeviceId(final String value) {
				if (value == null) { throw new NullPointerException(); }
				bitField0_ |= 0x00000004;
				deviceId_ = value;
				return this;
			}

			public Builder clearDeviceId() {
				bitField0_ = (bitField0_ & ~0x00000004);
				// The default instance's deviceId_ is the String "" after initFields, so this call
				// returns it without decoding.
				deviceId_ = AdUserRequestPb.getDefaultInstance().getDeviceId();
				return this;
			}

			/**
			 * Package-private counterpart to setDeviceId(String) that stores raw bytes as given.
			 * They are decoded only when a getter reads them.
			 */
			void setDeviceId(final ByteString value) {
				bitField0_ |= 0x00000004;
				deviceId_ = value;
			}

			// optional string device_kind = 4;
			private Object deviceKind_ = "";

			public boolean hasDeviceKind() {
				return (bitField0_ & 0x00000008) == 0x00000008;
			}

			public String getDeviceKind() {
				final Object ref = deviceKind_;
				if (!(ref instanceof String)) {
					final String s = ((ByteString) ref).toStringUtf8();
					deviceKind_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * Same contract as setDeviceId: null is rejected before the bit 0x8 is set.
			 */
			public Builder setDeviceKind(final String value) {
				if (value == null) { throw new NullPointerException(); }
				bitField0_ |= 0x00000008;
				deviceKind_ = value;
				return this;
			}

			public Builder clearDeviceKind() {
				bitField0_ = (bitField0_ & ~0x00000008);
				deviceKind_ = AdUserRequestPb.getDefaultInstance().getDeviceKind();
				return this;
			}

			void setDeviceKind(final ByteString value) {
				bitField0_ |= 0x00000008;
				deviceKind_ = value;
			}

			// optional string os_details = 5;
			private Object osDetails_ = "";

			public boolean hasOsDetails() {
				return (bitField0_ & 0x00000010) == 0x00000010;
			}

			public String getOsDetails() {
				final Object ref = osDetails_;
				if (!(ref instanceof String)) {
					final String s = ((ByteString) ref).toStringUtf8();
					osDetails_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * Sets bit 0x10 and stores the String as is. Encoding is deferred until the built
			 * message is serialized.
			 */
			public Builder setOsDetails(final String value) {
				if (value == null) { throw new NullPointerException(); }
				bitField0_ |= 0x00000010;
				osDetails_ = value;
				return this;
			}

			public Builder clearOsDetails() {
				bitField0_ = (bitField0_ & ~0x00000010);
				osDetails_ = AdUserRequestPb.getDefaultInstance().getOsDetails();
				return this;
			}

			void setOsDetails(final ByteString value) {
				bitField0_ |= 0x00000010;
				osDetails_ = value;
			}

			// optional string os_version = 6;
			private Object osVersion_ = "";

			public boolean hasOsVersion() {
				return (bitField0_ & 0x00000020) == 0x00000020;
			}

			public String getOsVersion() {
				final Object ref = osVersion_;
				if (!(ref instanceof String)) {
					final String s = ((ByteString) ref).toStringUtf8();
					osVersion_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * Sets bit 0x20. The empty string is a valid value and still counts as present.
			 */
			public Builder setOsVersion(final String value) {
				if (value == null) { throw new NullPointerException(); }
				bitField0_ |= 0x00000020;
				osVersion_ = value;
				return this;
			}

			public Builder clearOsVersion() {
				bitField0_ = (bitField0_ & ~0x00000020);
				osVersion_ = AdUserRequestPb.getDefaultInstance().getOsVersion();
				return this;
			}

			void setOsVersion(final ByteString value) {
				bitField0_ |= 0x00000020;
				osVersion_ = value;
			}

			// optional string locale = 7;
			private Object locale_ = "";

			public boolean hasLocale() {
				return (bitField0_ & 0x00000040) == 0x00000040;
			}

			public String getLocale() {
				final Object ref = locale_;
				if (!(ref instanceof String)) {
					final String s = ((ByteString) ref).toStringUtf8();
					locale_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * Sets bit 0x40. Because presence is tracked separately, setLocale("") makes hasLocale
			 * true and writes a zero-length field 7.
			 */
			public Builder setLocale(final String value) {
				if (value == null) { throw new NullPointerException(); }
				bitField0_ |= 0x00000040;
				locale_ = value;
				return this;
			}

			public Builder clearLocale() {
				bitField0_ = (bitField0_ & ~0x00000040);
				locale_ = AdUserRequestPb.getDefaultInstance().getLocale();
				return this;
			}

			void setLocale(final ByteString value) {
				bitField0_ |= 0x00000040;
				locale_ = value;
			}

			// optional string additional_data = 8;
			private Object additionalData_ = "";

			public boolean hasAdditionalData() {
				return (bitField0_ & 0x00000080) == 0x00000080;
			}

			public String getAdditionalData() {
				final Object ref = additionalData_;
				if (!(ref instanceof String)) {
					final String s = ((ByteString) ref).toStringUtf8();
					additionalData_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * Sets bit 0x80. Any string is accepted, with no length or content check.
			 */
			public Builder setAdditionalData(final String value) {
				if (value == null) { throw new NullPointerException(); }
				bitField0_ |= 0x00000080;
				additionalData_ = value;
				return this;
			}

			public Builder clearAdditionalData() {
				bitField0_ = (bitField0_ & ~0x00000080);
				additionalData_ = AdUserRequestPb.getDefaultInstance().getAdditionalData();
				return this;
			}

			void setAdditionalData(final ByteString value) {
				bitField0_ |= 0x00000080;
				additionalData_ = value;
			}

			// optional string region_data = 9;
			private Object regionData_ = "";

			public boolean hasRegionData() {
				return (bitField0_ & 0x00000100) == 0x00000100;
			}

			public String getRegionData() {
				final Object ref = regionData_;
				if (!(ref instanceof String)) {
					final String s = ((ByteString) ref).toStringUtf8();
					regionData_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * Sets bit 0x100, the highest bit in use. Bits above it are never set by this builder.
			 */
			public Builder setRegionData(final String value) {
				if (value == null) { throw new NullPointerException(); }
				bitField0_ |= 0x00000100;
				regionData_ = value;
				return this;
			}

			public Builder clearRegionData() {
				bitField0_ = (bitField0_ & ~0x00000100);
				regionData_ = AdUserRequestPb.getDefaultInstance().getRegionData();
				return this;
			}

			void setRegionData(final ByteString value) {
				bitField0_ |= 0x00000100;
				regionData_ = value;
			}
		}
	}

	/**
	 * Read-only view shared by AdServerResponsetPb and its Builder. The three scalars have
	 * has-methods. The repeated linked_products field has none, so its count is its only state.
	 */
	public interface AdServerResponsetPbOrBuilder extends MessageLiteOrBuilder {

		// optional int64 product_id = 1;
		boolean hasProductId();

		long getProductId();

		// optional int32 protocol_version = 2;
		boolean hasProtocolVersion();

		int getProtocolVersion();

		// optional int64 product_revision = 3;
		boolean hasProductRevision();

		long getProductRevision();

		// repeated AdProductPb linked_products = 4;
		java.util.List<AdServerResponsetPb.AdProductPb>
				getLinkedProductsList();

		AdServerResponsetPb.AdProductPb getLinkedProducts(int index);

		int getLinkedProductsCount();
	}

	/**
	 * Immutable response message: three optional scalars and a repeated list of nested AdProductPb
	 * entries. The list has no presence bit in this class; an empty list is simply written as
	 * nothing.
	 */
	public static final class AdServerResponsetPb extends GeneratedMessageLite implements AdServerResponsetPbOrBuilder {
		// Use AdServerResponsetPb.newBuilder() to construct.
		private AdServerResponsetPb(final Builder builder) {
			// buildPartial assigns every field, including the list reference, right after this
			// constructor returns.
			super(builder);
		}

		private AdServerResponsetPb(final boolean noInit) {
		}

		private static final AdServerResponsetPb defaultInstance;
		static {
			defaultInstance = new AdServerResponsetPb(true);
			// initFields gives the default instance an empty list, so its list getters return an
			// empty list and never null.
			defaultInstance.initFields();
		}

		public static AdServerResponsetPb getDefaultInstance() {
			return AdServerResponsetPb.defaultInstance;
		}

		@Override
		public AdServerResponsetPb getDefaultInstanceForType() {
			return AdServerResponsetPb.defaultInstance;
		}

		/**
		 * Bits 0x1 product_id, 0x2 protocol_version and 0x4 product_revision. The repeated field
		 * uses no bit here.
		 */
		private int bitField0_;
		// optional int64 product_id = 1;
		public static final int PRODUCT_ID_FIELD_NUMBER = 1;
		private long productId_;

		public boolean hasProductId() {
			return (bitField0_ & 0x00000001) == 0x00000001;
		}

		public long getProductId() {
			return productId_;
		}

		// optional int32 protocol_version = 2;
		public static final int PROTOCOL_VERSION_FIELD_NUMBER = 2;
		private int protocolVersion_;

		public boolean hasProtocolVersion() {
			return (bitField0_ & 0x00000002) == 0x00000002;
		}

		public int getProtocolVersion() {
			return protocolVersion_;
		}

		// optional int64 product_revision = 3;
		public static final int PRODUCT_REVISION_FIELD_NUMBER = 3;
		/**
		 * product_revision uses bit 0x4 and wire tag 24, a varint like product_id.
		 */
		private long productRevision_;

		public boolean hasProductRevision() {
			return (bitField0_ & 0x00000004) == 0x00000004;
		}

		public long getProductRevision() {
			return productRevision_;
		}

		// repeated AdProductPb linked_products = 4;
		public static final int LINKED_PRODUCTS_FIELD_NUMBER = 4;
		/**
		 * Holds whichever list object the builder handed over: the shared empty list, an
		 * unmodifiable wrapper made by buildPartial, or a list adopted by Builder.mergeFrom.
		 * Getters return it without copying.
		 */
		private java.util.List<AdProductPb> linkedProducts_;

		public java.util.List<AdProductPb> getLinkedProductsList() {
			return linkedProducts_;
		}

		/**
		 * Returns the same list object, typed through the OrBuilder interface for callers that
		 * accept either messages or builders.
		 */
		public java.util.List<? extends AdProductPbOrBuilder>
				getLinkedProductsOrBuilderList() {
			return linkedProducts_;
		}

		public int getLinkedProductsCount() {
			return linkedProducts_.size();
		}

		public AdProductPb getLinkedProducts(final int index) {
			// Throws IndexOutOfBoundsException for an index below 0 or not below
			// getLinkedProductsCount.
			return linkedProducts_.get(index);
		}

		public AdProductPbOrBuilder getLinkedProductsOrBuilder(
				final int index) {
			return linkedProducts_.get(index);
		}

		/**
		 * Called only from the static initializer. The empty list given to the default instance is
		 * shared and cannot be modified.
		 */
		private void initFields() {
			productId_ = 0L;
			protocolVersion_ = 0;
			productRevision_ = 0L;
			linkedProducts_ = Collections.emptyList();
		}

		private byte memoizedIsInitialized = -1;

		@Override
		public final boolean isInitialized() {
			final byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) return isInitialized == 1;

			// Returns true without checking the linked products, because neither this message nor
			// AdProductPb has required fields.
			memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public void writeTo(final CodedOutputStream output)
				throws IOException {
			// Computes and caches the size of this message and of every linked product before
			// writing. Each writeMessage call then finds its product's length prefix already
			// cached.
			getSerializedSize();
			if ((bitField0_ & 0x00000001) == 0x00000001) {
				output.writeInt64(1, productId_);
			}
			if ((bitField0_ & 0x00000002) == 0x00000002) {
				output.writeInt32(2, protocolVersion_);
			}
			if ((bitField0_ & 0x00000004) == 0x00000004) {
				output.writeInt64(3, productRevision_);
			}
			// Each product is written as its own field-4 entry in list order. An empty list writes
			// nothing.
			for (int i = 0; i < linkedProducts_.size(); i++) {
				output.writeMessage(4, linkedProducts_.get(i));
			}
		}

		private int memoizedSerializedSize = -1;

		@Override
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			if ((bitField0_ & 0x00000001) == 0x00000001) {
				size += CodedOutputStream.computeInt64Size(1, productId_);
			}
			if ((bitField0_ & 0x00000002) == 0x00000002) {
				size += CodedOutputStream.computeInt32Size(2, protocolVersion_);
			}
			if ((bitField0_ & 0x00000004) == 0x00000004) {
				size += CodedOutputStream.computeInt64Size(3, productRevision_);
			}
			// computeMessageSize counts the tag, the varint length prefix and the nested message
			// itself. Example: a product holding only productId 7 is 2 bytes, so its entry costs 1
			// + 1 + 2 = 4 bytes.
			for (int i = 0; i < linkedProducts_.size(); i++) {
				size += CodedOutputStream.computeMessageSize(4, linkedProducts_.get(i));
			}
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@Override
		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		public static AdServerResponsetPb parseFrom(
				final ByteString data)
				throws InvalidProtocolBufferException {
			// Builder.create is what newBuilder returns, so these parse methods follow the same
			// path as the request type's.
			return Builder.create().mergeFrom(data).buildParsed();
		}

		public static AdServerResponsetPb parseFrom(
				final ByteString data,
				final ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return Builder.create().mergeFrom(data, extensionRegistry).buildParsed();
		}

		public static AdServerResponsetPb parseFrom(final byte[] data)
				throws InvalidProtocolBufferException {
			return Builder.create().mergeFrom(data).buildParsed();
		}

		public static AdServerResponsetPb parseFrom(
				final byte[] data,
				final ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return Builder.create().mergeFrom(data, extensionRegistry).buildParsed();
		}

		public static AdServerResponsetPb parseFrom(final InputStream input) throws IOException {
			return Builder.create().mergeFrom(input).buildParsed();
		}

		public static AdServerResponsetPb parseFrom(
				final InputStream input,
				final ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return Builder.create().mergeFrom(input, extensionRegistry).buildParsed();
		}

		public static AdServerResponsetPb parseDelimitedFrom(final InputStream input)
				throws IOException {
			final Builder builder = Builder.create();
			if (builder.mergeDelimitedFrom(input)) return builder.buildParsed();
			else return null;
		}

		public static AdServerResponsetPb parseDelimitedFrom(
				final InputStream input,
				final ExtensionRegistryLite extensionRegistry)
				throws IOException {
			final Builder builder = Builder.create();
			if (builder.mergeDelimitedFrom(input, extensionRegistry)) return builder.buildParsed();
			else return null;
		}

		public static AdServerResponsetPb parseFrom(final CodedInputStream input) throws IOException {
			return Builder.create().mergeFrom(input).buildParsed();
		}

		public static AdServerResponsetPb parseFrom(
				final CodedInputStream input,
				final ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return Builder.create().mergeFrom(input, extensionRegistry).buildParsed();
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		@Override
		public Builder newBuilderForType() {
			return Builder.create();
		}

		public static Builder newBuilder(
				final AdServerResponsetPb prototype) {
			return Builder.create().mergeFrom(prototype);
		}

		@Override
		public Builder toBuilder() {
			// Copies through mergeFrom, which adopts this message's list reference without copying
			// and leaves the ownership bit clear. The builder's first list change therefore copies
			// into a new ArrayList, and this message's list is never changed.
			return Builder.create().mergeFrom(this);
		}

		/**
		 * Builder for the response. In its mask, bit 0x8 does not mean presence: it means
		 * linkedProducts_ is an ArrayList this builder created and may modify in place. The bit is
		 * never copied into a built message.
		 */
		public static final class Builder extends
				GeneratedMessageLite.Builder<AdServerResponsetPb, Builder>
				implements AdServerResponsetPbOrBuilder {
			// Construct using AdServerResponsetPb.newBuilder()
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
			}

			private static Builder create() {
				return new Builder();
			}

			@Override
			public Builder clear() {
				super.clear();
				productId_ = 0L;
				bitField0_ = (bitField0_ & ~0x00000001);
				protocolVersion_ = 0;
				bitField0_ = (bitField0_ & ~0x00000002);
				productRevision_ = 0L;
				bitField0_ = (bitField0_ & ~0x00000004);
				// Replaces the list with the shared empty list and drops 0x8, so the next add
				// allocates a fresh ArrayList. Lists already handed to built messages keep their
				// entries.
				linkedProducts_ = Collections.emptyList();
				bitField0_ = (bitField0_ & ~0x00000008);
				return this;
			}

			@Override
			public Builder clone() {
				// buildPartial wraps the builder's list and drops 0x8, so this builder and the
				// clone share one unmodifiable list. Either one copies it before its next change.
				return Builder.create().mergeFrom(buildPartial());
			}

			@Override
			public AdServerResponsetPb getDefaultInstanceForType() {
				return AdServerResponsetPb.getDefaultInstance();
			}

			@Override
			public AdServerResponsetPb build() {
				final AdServerResponsetPb result = buildPartial();
				if (!result.isInitialized()) throw newUninitializedMessageException(result);
				return result;
			}

			private AdServerResponsetPb buildParsed()
					throws InvalidProtocolBufferException {
				final AdServerResponsetPb result = buildPartial();
				if (!result.isInitialized()) { throw newUninitializedMessageException(result)
						.asInvalidProtocolBufferException(); }
				return result;
			}

			@Override
			public AdServerResponsetPb buildPartial() {
				// Scalars and their bits are copied as in the request builder. A builder-owned
				// list is wrapped in an unmodifiable view and handed over, and from then on
				// neither side changes it.
				final AdServerResponsetPb result = new AdServerResponsetPb(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 0x00000001) == 0x00000001) {
					to_bitField0_ |= 0x00000001;
				}
				result.productId_ = productId_;
				if ((from_bitField0_ & 0x00000002) == 0x00000002) {
					to_bitField0_ |= 0x00000002;
				}
				result.protocolVersion_ = protocolVersion_;
				if ((from_bitField0_ & 0x00000004) == 0x00000004) {
					to_bitField0_ |= 0x00000004;
				}
				result.productRevision_ = productRevision_;
				// Tests the builder's live mask, not from_bitField0_, because it is updated just
				// below. Dropping 0x8 makes the builder's next list change copy the list, which
				// keeps the built message's contents fixed.
				if ((bitField0_ & 0x00000008) == 0x00000008) {
					linkedProducts_ = Collections.unmodifiableList(linkedProducts_);
					bitField0_ = (bitField0_ & ~0x00000008);
				}
				result.linkedProducts_ = linkedProducts_;
				result.bitField0_ = to_bitField0_;
				return result;
			}

			@Override
			public Builder mergeFrom(
					final AdServerResponsetPb other) {
				if (other == AdServerResponsetPb.getDefaultInstance()) return this;
				if (other.hasProductId()) {
					setProductId(other.getProductId());
				}
				if (other.hasProtocolVersion()) {
					setProtocolVersion(other.getProtocolVersion());
				}
				if (other.hasProductRevision()) {
					setProductRevision(other.getProductRevision());
				}
				// Repeated entries are appended, never replaced. Example: a builder holding [A]
				// merged with other holding [B, C] ends with [A, B, C]. If the builder's list is
				// empty, it adopts other's list object with 0x8 cleared, so nothing is copied
				// until the next change.
				if (!other.linkedProducts_.isEmpty()) {
					if (linkedProducts_.isEmpty()) {
						linkedProducts_ = other.linkedProducts_;
						bitField0_ = (bitField0_ & ~0x00000008);
					} else {
						ensureLinkedProductsIsMutable();
						linkedProducts_.addAll(other.linkedProducts_);
					}
				}
				return this;
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Builder mergeFrom(
					final CodedInputStream input,
					final ExtensionRegistryLite extensionRegistry)
					throws IOException {
				// Tags 8, 16 and 24 are varints for fields 1 to 3. Tag 34 = 4<<3 | 2 is a
				// length-delimited linked product.
				while (true) {
					final int tag = input.readTag();
					switch (tag) {
						case 0:
							return this;
						default: {
							if (!parseUnknownField(input, extensionRegistry, tag)) return this;
							break;
						}
						case 8: {
							bitField0_ |= 0x00000001;
							productId_ = input.readInt64();
							break;
						}
						case 16: {
							bitField0_ |= 0x00000002;
							protocolVersion_ = input.readInt32();
							break;
						}
						case 24: {
							bitField0_ |= 0x00000004;
							productRevision_ = input.readInt64();
							break;
						}
						case 34: {
							// Each field-4 occurrence is parsed into a fresh AdProductPb builder,
							// limited to its length prefix, then added with buildPartial. The wire
							// order of products is kept, and repeated occurrences accumulate
							// instead of overwriting.
							final AdProductPb.Builder subBuilder = AdProductPb.newBuilder();
							input.readMessage(subBuilder, extensionRegistry);
							// buildPartial never returns null, so the null check inside
							// addLinkedProducts always passes on this path.
							addLinkedProducts(subBuilder.buildPartial());
							break;
						}
					}
				}
			}

			/**
			 * Bits 0x1 to 0x4 record presence of the three scalars. Bit 0x8 records ownership of
			 * the list, as managed by ensureLinkedProductsIsMutable.
			 */
			private int bitField0_;

			// optional int64 product_id = 1;
			private long productId_;

			public boolean hasProductId() {
				return (bitField0_ & 0x00000001) == 0x00000001;
			}

			public long getProductId() {
				return productId_;
			}

			/**
			 * Sets bit 0x1 even for 0, so the field is then serialized as 2 bytes.
			 */
			public Builder setProductId(final long value) {
				bitField0_ |= 0x00000001;
				productId_ = value;
				return this;
			}

			public Builder clearProductId() {
				bitField0_ = (bitField0_ & ~0x00000001);
				productId_ = 0L;
				return this;
			}

			// optional int32 protocol_version = 2;
			private int protocolVersion_;

			public boolean hasProtocolVersion() {
				return (bitField0_ & 0x00000002) == 0x00000002;
			}

			public int getProtocolVersion() {
				return protocolVersion_;
			}

			public Builder setProtocolVersion(final int value) {
				bitField0_ |= 0x00000002;
				protocolVersion_ = value;
				return this;
			}

			public Builder clearProtocolVersion() {
				bitField0_ = (bitField0_ & ~0x00000002);
				protocolVersion_ = 0;
				return this;
			}

			// optional int64 product_revision = 3;
			private long productRevision_;

			public boolean hasProductRevision() {
				return (bitField0_ & 0x00000004) == 0x00000004;
			}

			public long getProductRevision() {
				return productRevision_;
			}

			public Builder setProductRevision(final long value) {
				bitField0_ |= 0x00000004;
				productRevision_ = value;
				return this;
			}

			public Builder clearProductRevision() {
				bitField0_ = (bitField0_ & ~0x00000004);
				productRevision_ = 0L;
				return this;
			}

			// repeated AdProductPb linked_products = 4;
			private java.util.List<AdProductPb> linkedProducts_ = Collections.emptyList();

			/**
			 * Copy-on-write: while 0x8 is clear the list may be empty, shared or unmodifiable, so
			 * it is first copied into a new ArrayList. Later changes find the bit set and work in
			 * place without copying.
			 */
			private void ensureLinkedProductsIsMutable() {
				if ((bitField0_ & 0x00000008) != 0x00000008) {
					linkedProducts_ = new ArrayList<AdProductPb>(linkedProducts_);
					bitField0_ |= 0x00000008;
				}
			}

			public java.util.List<AdProductPb> getLinkedProductsList() {
				// Returns a read-only view over the current list object. Later in-place changes
				// show through it, but a later copy or clear switches the builder to a different
				// list that this view does not see.
				return Collections.unmodifiableList(linkedProducts_);
			}

			public int getLinkedProductsCount() {
				return linkedProducts_.size();
			}

			public AdProductPb getLinkedProducts(final int index) {
				return linkedProducts_.get(index);
			}

			/**
			 * The index must already exist, otherwise the ArrayList throws
			 * IndexOutOfBoundsException. The null check runs before the copy, so a rejected call
			 * leaves the list as it was.
			 */
			public Builder setLinkedProducts(final int index, final AdProductPb value) {
				if (value == null) { throw new NullPointerException(); }
				ensureLinkedProductsIsMutable();
				linkedProducts_.set(index, value);
				return this;
			}

			public Builder setLinkedProducts(final int index,
					final AdProductPb.Builder builderForValue) {
				ensureLinkedProductsIsMutable();
				// Stores build()'s snapshot, so later edits to builderForValue do not change the
				// stored entry.
				linkedProducts_.set(index, builderForValue.build());
				return this;
			}

			public Builder addLinkedProducts(final AdProductPb value) {
				if (value == null) { throw new NullPointerException(); }
				ensureLinkedProductsIsMutable();
				linkedProducts_.add(value);
				return this;
			}

			/**
			 * The index may range from 0 to the current count inclusive. Inserting shifts later
			 * entries up by one.
			 */
			public Builder addLinkedProducts(final int index, final AdProductPb value) {
				if (value == null) { throw new NullPointerException(); }
				ensureLinkedProductsIsMutable();
				linkedProducts_.add(index, value);
				return this;
			}

			public Builder addLinkedProducts(final AdProductPb.Builder builderForValue) {
				ensureLinkedProductsIsMutable();
				linkedProducts_.add(builderForValue.build());
				return this;
			}

			public Builder addLinkedProducts(
					final int index, final AdProductPb.Builder builderForValue) {
				ensureLinkedProductsIsMutable();
				linkedProducts_.add(index, builderForValue.build());
				return this;
			}

			public Builder addAllLinkedProducts(
					final Iterable<? extends AdProductPb> values) {
				ensureLinkedProductsIsMutable();
				// Copies the elements into the builder-owned list prepared by the line above,
				// which GeneratedMessageLite.Builder.addAll requires to be modifiable.
				GeneratedMessageLite.Builder.addAll(values, linkedProducts_);
				return this;
			}

			public Builder clearLinkedProducts() {
				// Any earlier built message keeps its own list, because this only replaces the
				// builder's reference.
				linkedProducts_ = Collections.emptyList();
				bitField0_ = (bitField0_ & ~0x00000008);
				return this;
			}

			public Builder removeLinkedProducts(final int index) {
				ensureLinkedProductsIsMutable();
				// Removing shifts later entries down by one. An out-of-range index throws after
				// the list has been copied.
				linkedProducts_.remove(index);
				return this;
			}
		}

		/**
		 * One linked product: product id, revision and urgency as int64s, four optional strings,
		 * and repeated image strings. Entries are built by its own Builder or parsed as field-4
		 * entries inside the response.
		 */
		public static final class AdProductPb extends GeneratedMessageLite
				implements AdProductPbOrBuilder {
			// Use AdProductPb.newBuilder() to construct.
			private AdProductPb(final Builder builder) {
				super(builder);
			}

			private AdProductPb(final boolean noInit) {
			}

			private static final AdProductPb defaultInstance;
			static {
				defaultInstance = new AdProductPb(true);
				defaultInstance.initFields();
			}

			public static AdProductPb getDefaultInstance() {
				return AdProductPb.defaultInstance;
			}

			@Override
			public AdProductPb getDefaultInstanceForType() {
				return AdProductPb.defaultInstance;
			}

			/**
			 * Bits 0x1 to 0x40 cover the seven optional fields in field order. images_uri uses no
			 * presence bit.
			 */
			private int bitField0_;
			// optional int64 product_id = 1;
			public static final int PRODUCT_ID_FIELD_NUMBER = 1;
			private long productId_;

			public boolean hasProductId() {
				return (bitField0_ & 0x00000001) == 0x00000001;
			}

			public long getProductId() {
				return productId_;
			}

			// optional int64 product_revision = 2;
			public static final int PRODUCT_REVISION_FIELD_NUMBER = 2;
			private long productRevision_;

			public boolean hasProductRevision() {
				return (bitField0_ & 0x00000002) == 0x00000002;
			}

			public long getProductRevision() {
				return productRevision_;
			}

			// optional int64 product_urgency = 3;
			public static final int PRODUCT_URGENCY_FIELD_NUMBER = 3;
			/**
			 * product_urgency uses bit 0x4 and wire tag 24. Like the other int64 fields, a
			 * negative value costs ten varint bytes.
			 */
			private long productUrgency_;

			public boolean hasProductUrgency() {
				return (bitField0_ & 0x00000004) == 0x00000004;
			}

			public long getProductUrgency() {
				return productUrgency_;
			}

			// optional string product_name = 4;
			public static final int PRODUCT_NAME_FIELD_NUMBER = 4;
			/**
			 * Holds a String or a ByteString and is converted on demand by the two methods below.
			 */
			private Object productName_;

			public boolean hasProductName() {
				return (bitField0_ & 0x00000008) == 0x00000008;
			}

			public String getProductName() {
				final Object ref = productName_;
				if (ref instanceof String) {
					return (String) ref;
				} else {
					final ByteString bs = (ByteString) ref;
					final String s = bs.toStringUtf8();
					// Caches the String only for valid UTF-8, so invalid bytes keep their exact
					// form for re-serialization.
					if (Internal.isValidUtf8(bs)) {
						productName_ = s;
					}
					return s;
				}
			}

			/**
			 * Encodes once and keeps the ByteString for both the size pass and the write pass.
			 */
			private ByteString getProductNameBytes() {
				final Object ref = productName_;
				if (ref instanceof String) {
					final ByteString b = ByteString.copyFromUtf8((String) ref);
					productName_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			// optional string product_uri = 5;
			public static final int PRODUCT_URI_FIELD_NUMBER = 5;
			/**
			 * product_uri uses bit 0x10 and wire tag 42. It is stored as text with no URI parsing
			 * or validation.
			 */
			private Object productUri_;

			public boolean hasProductUri() {
				return (bitField0_ & 0x00000010) == 0x00000010;
			}

			public String getProductUri() {
				final Object ref = productUri_;
				if (ref instanceof String) {
					return (String) ref;
				} else {
					final ByteString bs = (ByteString) ref;
					final String s = bs.toStringUtf8();
					if (Internal.isValidUtf8(bs)) {
						productUri_ = s;
					}
					return s;
				}
			}

			private ByteString getProductUriBytes() {
				final Object ref = productUri_;
				if (ref instanceof String) {
					final ByteString b = ByteString.copyFromUtf8((String) ref);
					productUri_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			// optional string product_description = 6;
			public static final int PRODUCT_DESCRIPTION_FIELD_NUMBER = 6;
			/**
			 * product_description uses bit 0x20 and wire tag 50.
			 */
			private Object productDescription_;

			public boolean hasProductDescription() {
				return (bitField0_ & 0x00000020) == 0x00000020;
			}

			public String getProductDescription() {
				final Object ref = productDescription_;
				if (ref instanceof String) {
					return (String) ref;
				} else {
					final ByteString bs = (ByteString) ref;
					final String s = bs.toStringUtf8();
					if (Internal.isValidUtf8(bs)) {
						productDescription_ = s;
					}
					return s;
				}
			}

			private ByteString getProductDescriptionBytes() {
				final Object ref = productDescription_;
				if (ref instanceof String) {
					final ByteString b = ByteString.copyFromUtf8((String) ref);
					productDescription_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			// optional string big_image_uri = 7;
			public static final int BIG_IMAGE_URI_FIELD_NUMBER = 7;
			/**
			 * big_image_uri uses bit 0x40 and wire tag 58, the last optional string before the
			 * repeated field.
			 */
			private Object bigImageUri_;

			public boolean hasBigImageUri() {
				return (bitField0_ & 0x00000040) == 0x00000040;
			}

			public String getBigImageUri() {
				final Object ref = bigImageUri_;
				if (ref instanceof String) {
					return (String) ref;
				} else {
					final ByteString bs = (ByteString) ref;
					final String s = bs.toStringUtf8();
					if (Internal.isValidUtf8(bs)) {
						bigImageUri_ = s;
					}
					return s;
				}
			}

			private ByteString getBigImageUriBytes() {
				final Object ref = bigImageUri_;
				if (ref instanceof String) {
					final ByteString b = ByteString.copyFromUtf8((String) ref);
					bigImageUri_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			// repeated string images_uri = 8;
			public static final int IMAGES_URI_FIELD_NUMBER = 8;
			/**
			 * A LazyStringList can keep each element as a ByteString until it is read. get decodes
			 * to a String, and getByteString returns the encoded form that writeTo and
			 * getSerializedSize use.
			 */
			private LazyStringList imagesUri_;

			public List<String>
					getImagesUriList() {
				// Returned without copying. Once built, it is the shared empty list or an
				// unmodifiable wrapper made by buildPartial.
				return imagesUri_;
			}

			public int getImagesUriCount() {
				return imagesUri_.size();
			}

			public String getImagesUri(final int index) {
				return imagesUri_.get(index);
			}

			private void initFields() {
				productId_ = 0L;
				productRevision_ = 0L;
				productUrgency_ = 0L;
				productName_ = "";
				productUri_ = "";
				productDescription_ = "";
				bigImageUri_ = "";
				// The shared empty LazyStringArrayList is never modified through this message.
				imagesUri_ = LazyStringArrayList.EMPTY;
			}

			private byte memoizedIsInitialized = -1;

			@Override
			public final boolean isInitialized() {
				final byte isInitialized = memoizedIsInitialized;
				if (isInitialized != -1) return isInitialized == 1;

				memoizedIsInitialized = 1;
				return true;
			}

			@Override
			public void writeTo(final CodedOutputStream output)
					throws IOException {
				getSerializedSize();
				if ((bitField0_ & 0x00000001) == 0x00000001) {
					output.writeInt64(1, productId_);
				}
				if ((bitField0_ & 0x00000002) == 0x00000002) {
					output.writeInt64(2, productRevision_);
				}
				if ((bitField0_ & 0x00000004) == 0x00000004) {
					output.writeInt64(3, productUrgency_);
				}
				if ((bitField0_ & 0x00000008) == 0x00000008) {
					output.writeBytes(4, getProductNameBytes());
				}
				if ((bitField0_ & 0x00000010) == 0x00000010) {
					output.writeBytes(5, getProductUriBytes());
				}
				if ((bitField0_ & 0x00000020) == 0x00000020) {
					output.writeBytes(6, getProductDescriptionBytes());
				}
				if ((bitField0_ & 0x00000040) == 0x00000040) {
					output.writeBytes(7, getBigImageUriBytes());
				}
				// Each image URI is written as its own field-8 entry, tag 66, with no packing, in
				// list order.
				for (int i = 0; i < imagesUri_.size(); i++) {
					output.writeBytes(8, imagesUri_.getByteString(i));
				}
			}

			private int memoizedSerializedSize = -1;

			@Override
			public int getSerializedSize() {
				int size = memoizedSerializedSize;
				if (size != -1) return size;

				size = 0;
				if ((bitField0_ & 0x00000001) == 0x00000001) {
					size += CodedOutputStream
							.computeInt64Size(1, productId_);
				}
				if ((bitField0_ & 0x00000002) == 0x00000002) {
					size += CodedOutputStream
							.computeInt64Size(2, productRevision_);
				}
				if ((bitField0_ & 0x00000004) == 0x00000004) {
					size += CodedOutputStream
							.computeInt64Size(3, productUrgency_);
				}
				if ((bitField0_ & 0x00000008) == 0x00000008) {
					size += CodedOutputStream
							.computeBytesSize(4, getProductNameBytes());
				}
				if ((bitField0_ & 0x00000010) == 0x00000010) {
					size += CodedOutputStream
							.computeBytesSize(5, getProductUriBytes());
				}
				if ((bitField0_ & 0x00000020) == 0x00000020) {
					size += CodedOutputStream.computeBytesSize(6, getProductDescriptionBytes());
				}
				if ((bitField0_ & 0x00000040) == 0x00000040) {
					size += CodedOutputStream
							.computeBytesSize(7, getBigImageUriBytes());
				}
				{
					// Sums each element's length prefix plus its bytes. The tags are counted
					// separately below.
					int dataSize = 0;
					for (int i = 0; i < imagesUri_.size(); i++) {
						dataSize += CodedOutputStream
								.computeBytesSizeNoTag(imagesUri_.getByteString(i));
					}
					size += dataSize;
					// Field 8 with wire type 2 gives tag 66, which fits in one varint byte, so
					// each element adds exactly one tag byte. Example: images "a" and "bc" give
					// dataSize (1+1) + (1+2) = 5, plus 2 tag bytes, for 7.
					size += 1 * getImagesUriList().size();
				}
				memoizedSerializedSize = size;
				return size;
			}

			private static final long serialVersionUID = 0L;

			@Override
			protected Object writeReplace()
					throws ObjectStreamException {
				return super.writeReplace();
			}

			public static AdProductPb parseFrom(
					final ByteString data) throws InvalidProtocolBufferException {
				// Parsing a product on its own follows the same create, merge and buildParsed path
				// as the outer messages.
				return AdProductPb.newBuilder().mergeFrom(data).buildParsed();
			}

			public static AdProductPb parseFrom(
					final ByteString data,
					final ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return AdProductPb.newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
			}

			public static AdProductPb parseFrom(
					final byte[] data) throws InvalidProtocolBufferException {
				return AdProductPb.newBuilder().mergeFrom(data).buildParsed();
			}

			public static AdProductPb parseFrom(
					final byte[] data,
					final ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return AdProductPb.newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
			}

			public static AdProductPb parseFrom(
					final InputStream input) throws IOException {
				return AdProductPb.newBuilder().mergeFrom(input).buildParsed();
			}

			public static AdProductPb parseFrom(
					final InputStream input,
					final ExtensionRegistryLite extensionRegistry)
					throws IOException {
				return AdProductPb.newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
			}

			public static AdProductPb parseDelimitedFrom(
					final InputStream input)
					throws IOException {
				final Builder builder = AdProductPb.newBuilder();
				if (builder.mergeDelimitedFrom(input)) return builder.buildParsed();
				else return null;
			}

			public static AdProductPb parseDelimitedFrom(
					final InputStream input,
					final ExtensionRegistryLite extensionRegistry)
					throws IOException {
				final Builder builder = AdProductPb.newBuilder();
				if (builder.mergeDelimitedFrom(input, extensionRegistry)) return builder.buildParsed();
				else return null;
			}

			public static AdProductPb parseFrom(
					final CodedInputStream input) throws IOException {
				return AdProductPb.newBuilder().mergeFrom(input).buildParsed();
			}

			public static AdProductPb parseFrom(
					final CodedInputStream input,
					final ExtensionRegistryLite extensionRegistry)
					throws IOException {
				return AdProductPb.newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
			}

			public static AdProductPb.Builder newBuilder() {
				return Builder.create();
			}

			@Override
			public AdProductPb.Builder newBuilderForType() {
				return Builder.create();
			}

			public static AdProductPb.Builder newBuilder(
					final AdProductPb prototype) {
				return Builder.create().mergeFrom(prototype);
			}

			@Override
			public AdProductPb.Builder toBuilder() {
				return Builder.create().mergeFrom(this);
			}

			/**
			 * Builder for one product. Bits 0x1 to 0x40 are presence bits. Bit 0x80 marks that
			 * imagesUri_ is a LazyStringArrayList this builder owns and may modify.
			 */
			public static final class Builder extends
					GeneratedMessageLite.Builder<AdProductPb, AdProductPb.Builder>
					implements AdProductPbOrBuilder {
				// Construct using AdProductPb.newBuilder()
				private Builder() {
					maybeForceBuilderInitialization();
				}

				private void maybeForceBuilderInitialization() {
				}

				private static AdProductPb.Builder create() {
					return new AdProductPb.Builder();
				}

				@Override
				public AdProductPb.Builder clear() {
					super.clear();
					productId_ = 0L;
					bitField0_ = (bitField0_ & ~0x00000001);
					productRevision_ = 0L;
					bitField0_ = (bitField0_ & ~0x00000002);
					productUrgency_ = 0L;
					bitField0_ = (bitField0_ & ~0x00000004);
					productName_ = "";
					bitField0_ = (bitField0_ & ~0x00000008);
					productUri_ = "";
					bitField0_ = (bitField0_ & ~0x00000010);
					productDescription_ = "";
					bitField0_ = (bitField0_ & ~0x00000020);
					bigImageUri_ = "";
					bitField0_ = (bitField0_ & ~0x00000040);
					// The list goes back to the shared empty list and 0x80 is dropped, so the next
					// add copies into a fresh list.
					imagesUri_ = LazyStringArrayList.EMPTY;
					bitField0_ = (bitField0_ & ~0x00000080);
					return this;
				}

				@Override
				public AdProductPb.Builder clone() {
					// After buildPartial both builders share one unmodifiable images list, and
					// each copies before changing it.
					return AdProductPb.Builder.create().mergeFrom(buildPartial());
				}

				@Override
				public AdProductPb getDefaultInstanceForType() {
					return AdProductPb.getDefaultInstance();
				}

				@Override
				public AdProductPb build() {
					final AdProductPb result = buildPartial();
					if (!result.isInitialized()) throw newUninitializedMessageException(result);
					return result;
				}

				private AdProductPb buildParsed()
						throws InvalidProtocolBufferException {
					final AdProductPb result = buildPartial();
					if (!result.isInitialized()) { throw newUninitializedMessageException(result)
							.asInvalidProtocolBufferException(); }
					return result;
				}

				@Override
				public AdProductPb buildPartial() {
					// Same copying scheme as the response builder. The seven optional values are
					// copied with their presence bits and the images list is handed over without
					// copying.
					final AdProductPb result = new AdProductPb(this);
					int from_bitField0_ = bitField0_;
					int to_bitField0_ = 0;
					if ((from_bitField0_ & 0x00000001) == 0x00000001) {
						to_bitField0_ |= 0x00000001;
					}
					result.productId_ = productId_;
					if ((from_bitField0_ & 0x00000002) == 0x00000002) {
						to_bitField0_ |= 0x00000002;
					}
					result.productRevision_ = productRevision_;
					if ((from_bitField0_ & 0x00000004) == 0x00000004) {
						to_bitField0_ |= 0x00000004;
					}
					result.productUrgency_ = productUrgency_;
					if ((from_bitField0_ & 0x00000008) == 0x00000008) {
						to_bitField0_ |= 0x00000008;
					}
					result.productName_ = productName_;
					if ((from_bitField0_ & 0x00000010) == 0x00000010) {
						to_bitField0_ |= 0x00000010;
					}
					result.productUri_ = productUri_;
					if ((from_bitField0_ & 0x00000020) == 0x00000020) {
						to_bitField0_ |= 0x00000020;
					}
					result.productDescription_ = productDescription_;
					if ((from_bitField0_ & 0x00000040) == 0x00000040) {
						to_bitField0_ |= 0x00000040;
					}
					result.bigImageUri_ = bigImageUri_;
					// Wraps an owned list in UnmodifiableLazyStringList and drops 0x80. Further
					// builder changes then copy first, so the built product's images stay fixed.
					if ((bitField0_ & 0x00000080) == 0x00000080) {
						imagesUri_ = new UnmodifiableLazyStringList(
								imagesUri_);
						bitField0_ = (bitField0_ & ~0x00000080);
					}
					result.imagesUri_ = imagesUri_;
					result.bitField0_ = to_bitField0_;
					return result;
				}

				@Override
				public AdProductPb.Builder mergeFrom(
						final AdProductPb other) {
					// Early return because the default instance has no fields set and no images.
					if (other == AdProductPb.getDefaultInstance()) return this;
					if (other.hasProductId()) {
						setProductId(other.getProductId());
					}
					if (other.hasProductRevision()) {
						setProductRevision(other.getProductRevision());
					}
					if (other.hasProductUrgency()) {
						setProductUrgency(other.getProductUrgency());
					}
					// A present name overwrites this builder's name even when it is the empty
					// string.
					if (other.hasProductName()) {
						setProductName(other.getProductName());
					}
					if (other.hasProductUri()) {
						setProductUri(other.getProductUri());
					}
					if (other.hasProductDescription()) {
						setProductDescription(other.getProductDescription());
					}
					if (other.hasBigImageUri()) {
						setBigImageUri(other.getBigImageUri());
					}
					// Images are appended after the builder's own. If the builder has none, it
					// adopts other's list object with 0x80 cleared, and copying is deferred until
					// the next change.
					if (!other.imagesUri_.isEmpty()) {
						if (imagesUri_.isEmpty()) {
							imagesUri_ = other.imagesUri_;
							bitField0_ = (bitField0_ & ~0x00000080);
						} else {
							ensureImagesUriIsMutable();
							imagesUri_.addAll(other.imagesUri_);
						}
					}
					return this;
				}

				@Override
				public final boolean isInitialized() {
					return true;
				}

				@Override
				public AdProductPb.Builder mergeFrom(
						final CodedInputStream input,
						final ExtensionRegistryLite extensionRegistry)
						throws IOException {
					// Tags 8, 16 and 24 are the int64 fields, 34 to 58 are the four strings, and
					// 66 is an image entry. Any other tag is skipped by parseUnknownField.
					while (true) {
						final int tag = input.readTag();
						switch (tag) {
							case 0:
								return this;
							default: {
								if (!parseUnknownField(input, extensionRegistry, tag)) return this;
								break;
							}
							case 8: {
								bitField0_ |= 0x00000001;
								productId_ = input.readInt64();
								break;
							}
							case 16: {
								bitField0_ |= 0x00000002;
								productRevision_ = input.readInt64();
								break;
							}
							case 24: {
								bitField0_ |= 0x00000004;
								productUrgency_ = input.readInt64();
								break;
							}
							case 34: {
								bitField0_ |= 0x00000008;
								productName_ = input.readBytes();
								break;
							}
							case 42: {
								bitField0_ |= 0x00000010;
								productUri_ = input.readBytes();
								break;
							}
							case 50: {
								bitField0_ |= 0x00000020;
								productDescription_ = input.readBytes();
								break;
							}
							case 58: {
								bitField0_ |= 0x00000040;
								bigImageUri_ = input.readBytes();
								break;
							}
							// Every occurrence of tag 66 appends its raw bytes, so images
							// accumulate in wire order. The bytes are decoded only when read.
							case 66: {
								ensureImagesUriIsMutable();
								imagesUri_.add(input.readBytes());
								break;
							}
						}
					}
				}

				private int bitField0_;

				// optional int64 product_id = 1;
				private long productId_;

				public boolean hasProductId() {
					return (bitField0_ & 0x00000001) == 0x00000001;
				}

				public long getProductId() {
					return productId_;
				}

				/**
				 * Sets bit 0x1 even for 0.
				 */
				public AdProductPb.Builder setProductId(final long value) {
					bitField0_ |= 0x00000001;
					productId_ = value;
					return this;
				}

				public AdProductPb.Builder clearProductId() {
					bitField0_ = (bitField0_ & ~0x00000001);
					productId_ = 0L;
					return this;
				}

				// optional int64 product_revision = 2;
				private long productRevision_;

				public boolean hasProductRevision() {
					return (bitField0_ & 0x00000002) == 0x00000002;
				}

				public long getProductRevision() {
					return productRevision_;
				}

				public AdProductPb.Builder setProductRevision(final long value) {
					bitField0_ |= 0x00000002;
					productRevision_ = value;
					return this;
				}

				public AdProductPb.Builder clearProductRevision() {
					bitField0_ = (bitField0_ & ~0x00000002);
					productRevision_ = 0L;
					return this;
				}

				// optional int64 product_urgency = 3;
				private long productUrgency_;

				public boolean hasProductUrgency() {
					return (bitField0_ & 0x00000004) == 0x00000004;
				}

				public long getProductUrgency() {
					return productUrgency_;
				}

				public AdProductPb.Builder setProductUrgency(final long value) {
					bitField0_ |= 0x00000004;
					productUrgency_ = value;
					return this;
				}

				public AdProductPb.Builder clearProductUrgency() {
					bitField0_ = (bitField0_ & ~0x00000004);
					productUrgency_ = 0L;
					return this;
				}

				// optional string product_name = 4;
				private Object productName_ = "";

				public boolean hasProductName() {
					return (bitField0_ & 0x00000008) == 0x00000008;
				}

				/**
				 * Caches the decoded String whether or not the bytes were valid UTF-8. That String
				 * is what later builds carry.
				 */
				public String getProductName() {
					final Object ref = productName_;
					if (!(ref instanceof String)) {
						final String s = ((ByteString) ref).toStringUtf8();
						productName_ = s;
						return s;
					} else {
						return (String) ref;
					}
				}

				/**
				 * A null value throws before bit 0x8 is set.
				 */
				public AdProductPb.Builder setProductName(final String value) {
					if (value == null) { throw new NullPointerException(); }
					bitField0_ |= 0x00000008;
					productName_ = value;
					return this;
				}

				public AdProductPb.Builder clearProductName() {
					bitField0_ = (bitField0_ & ~0x00000008);
					// The default instance's name is the String "", so no decoding occurs.
					productName_ = AdProductPb.getDefaultInstance()
							.getProductName();
					return this;
				}

				/**
				 * Stores raw bytes unchanged; they are decoded only when a getter reads them.
				 */
				void setProductName(final ByteString value) {
					bitField0_ |= 0x00000008;
					productName_ = value;
				}

				// optional string product_uri = 5;
				private Object productUri_ = "";

				public boolean hasProductUri() {
					return (bitField0_ & 0x00000010) == 0x00000010;
				}

				public String getProductUri() {
					final Object ref = productUri_;
					if (!(ref instanceof String)) {
						final String s = ((ByteString) ref).toStringUtf8();
						productUri_ = s;
						return s;
					} else {
						return (String) ref;
					}
				}

				public AdProductPb.Builder setProductUri(final String value) {
					if (value == null) { throw new NullPointerException(); }
					bitField0_ |= 0x00000010;
					productUri_ = value;
					return this;
				}

				public AdProductPb.Builder clearProductUri() {
					bitField0_ = (bitField0_ & ~0x00000010);
					productUri_ = AdProductPb.getDefaultInstance()
							.getProductUri();
					return this;
				}

				void setProductUri(final ByteString value) {
					bitField0_ |= 0x00000010;
					productUri_ = value;
				}

				// optional string product_description = 6;
				private Object productDescription_ = "";

				public boolean hasProductDescription() {
					return (bitField0_ & 0x00000020) == 0x00000020;
				}

				public String getProductDescription() {
					final Object ref = productDescription_;
					if (!(ref instanceof String)) {
						final String s = ((ByteString) ref).toStringUtf8();
						productDescription_ = s;
						return s;
					} else {
						return (String) ref;
					}
				}

				public AdProductPb.Builder setProductDescription(final String value) {
					if (value == null) { throw new NullPointerException(); }
					bitField0_ |= 0x00000020;
					productDescription_ = value;
					return this;
				}

				public AdProductPb.Builder clearProductDescription() {
					bitField0_ = (bitField0_ & ~0x00000020);
					productDescription_ = AdProductPb
							.getDefaultInstance().getProductDescription();
					return this;
				}

				void setProductDescription(final ByteString value) {
					bitField0_ |= 0x00000020;
					productDescription_ = value;
				}

				// optional string big_image_uri = 7;
				private Object bigImageUri_ = "";

				public boolean hasBigImageUri() {
					return (bitField0_ & 0x00000040) == 0x00000040;
				}

				public String getBigImageUri() {
					final Object ref = bigImageUri_;
					if (!(ref instanceof String)) {
						final String s = ((ByteString) ref).toStringUtf8();
						bigImageUri_ = s;
						return s;
					} else {
						return (String) ref;
					}
				}

				public AdProductPb.Builder setBigImageUri(final String value) {
					if (value == null) { throw new NullPointerException(); }
					bitField0_ |= 0x00000040;
					bigImageUri_ = value;
					return this;
				}

				public AdProductPb.Builder clearBigImageUri() {
					bitField0_ = (bitField0_ & ~0x00000040);
					bigImageUri_ = AdProductPb
							.getDefaultInstance().getBigImageUri();
					return this;
				}

				void setBigImageUri(final ByteString value) {
					bitField0_ |= 0x00000040;
					bigImageUri_ = value;
				}

				// repeated string images_uri = 8;
				private LazyStringList imagesUri_ = LazyStringArrayList.EMPTY;

				/**
				 * Copy-on-write, as for linked products: copies into a new LazyStringArrayList
				 * only while 0x80 is clear, then sets the bit so later changes work in place.
				 */
				private void ensureImagesUriIsMutable() {
					if ((bitField0_ & 0x00000080) != 0x00000080) {
						imagesUri_ = new LazyStringArrayList(imagesUri_);
						bitField0_ |= 0x00000080;
					}
				}

				public List<String>
						getImagesUriList() {
					// A read-only view over the current list. It reflects in-place changes but not
					// a later switch to a copied or cleared list.
					return Collections.unmodifiableList(imagesUri_);
				}

				public int getImagesUriCount() {
					return imagesUri_.size();
				}

				public String getImagesUri(final int index) {
					return imagesUri_.get(index);
				}

				/**
				 * The index must already exist. The null check runs before the copy, so a rejected
				 * call changes nothing.
				 */
				public AdProductPb.Builder setImagesUri(final int index,
						final String value) {
					if (value == null) { throw new NullPointerException(); }
					ensureImagesUriIsMutable();
					imagesUri_.set(index, value);
					return this;
				}

				/**
				 * Rejects null before copying. Each call appends one URI to the end of the list.
				 */
				public AdProductPb.Builder addImagesUri(final String value) {
					if (value == null) { throw new NullPointerException(); }
					ensureImagesUriIsMutable();
					imagesUri_.add(value);
					return this;
				}

				/**
				 * Copies the strings into the builder-owned list prepared by the line above, which
				 * GeneratedMessageLite.Builder.addAll requires to be modifiable.
				 */
				public AdProductPb.Builder addAllImagesUri(
						final Iterable<String> values) {
					ensureImagesUriIsMutable();
					GeneratedMessageLite.Builder.addAll(values, imagesUri_);
					return this;
				}

				public AdProductPb.Builder clearImagesUri() {
					// Earlier built products keep their images, because only the builder's
					// reference is replaced.
					imagesUri_ = LazyStringArrayList.EMPTY;
					bitField0_ = (bitField0_ & ~0x00000080);
					return this;
				}

				/**
				 * Package-private; appends raw bytes that stay encoded until an element is read.
				 */
				void addImagesUri(final ByteString value) {
					ensureImagesUriIsMutable();
					imagesUri_.add(value);
				}
			}
		}

		/**
		 * Read-only view shared by AdProductPb and its Builder. The seven optional fields have
		 * has-methods. images_uri is read by count and index, with indexes from 0 to count minus
		 * one.
		 */
		public interface AdProductPbOrBuilder extends MessageLiteOrBuilder {

			// optional int64 product_id = 1;
			boolean hasProductId();

			long getProductId();

			// optional int64 product_revision = 2;
			boolean hasProductRevision();

			long getProductRevision();

			// optional int64 product_urgency = 3;
			boolean hasProductUrgency();

			long getProductUrgency();

			// optional string product_name = 4;
			boolean hasProductName();

			String getProductName();

			// optional string product_uri = 5;
			boolean hasProductUri();

			String getProductUri();

			// optional string product_description = 6;
			boolean hasProductDescription();

			String getProductDescription();

			// optional string big_image_uri = 7;
			boolean hasBigImageUri();

			String getBigImageUri();

			// repeated string images_uri = 8;
			java.util.List<String> getImagesUriList();

			int getImagesUriCount();

			String getImagesUri(int index);
		}
	}
}
