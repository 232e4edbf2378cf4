package com.lorsarel.opengl.sprite;

import com.lorsarel.opengl.texture.GLTexture;

import java.io.DataInputStream;

/**
 * Класс загрузки спрайта из бинарного файла
 */
public final class GLCharacterDataLoader {

    /**
     * Each section starts with a short count and a byte element size, which must equal these
     * values. Image: 3 single bytes. Subimage: 1 + 4 shorts = 9. Frame: 1. Part: 1 + 3 shorts = 7.
     * Animation header: byte + short = 3. Animation entry: one short = 2.
     */
    private static final int IMAGE_DATA_SIZE = 3;
    private static final int SUBIMAGE_DATA_SIZE = 9;
    private static final int FRAME_DATA_SIZE = 1;
    private static final int PART_DATA_SIZE = 7;
    private static final int ANIMATION_HEADER_DATA_SIZE = 3;
    private static final int ANIMATION_ENTRY_DATA_SIZE = 2;
    private static final int PART_TYPE_SUBIMAGE = 0;
    private static final int PART_TYPE_TEXT = 1;
    private static final int PART_TYPE_FRAME = 2;
    
    private DataInputStream dis;

    public GLCharacterDataLoader(DataInputStream dis) {
        this.dis = dis;
    }

     /**
     * Считывание данных об изображениях
     * 
     * @param filteringEnabled включена ли фильтрация
     * @return массив с данными об изображениях
     */
    public boolean[] loadImageData(boolean filteringEnabled) throws Exception {
        // readShort is signed, so a count above 32767 becomes negative and the array allocation
        // below throws.
        int imagesCount = dis.readShort();
        int elementSize = dis.readByte();
   
        if (elementSize != IMAGE_DATA_SIZE){
            throwException("images");
        }

        boolean[] imagesData = new boolean[imagesCount];
        
        for (int i = 0; i < imagesCount; i++) {
            boolean passFiltering = false;

            // These are read only to stay aligned with the 3-byte record. Only the flag byte
            // affects the result.
            int imageWidth = dis.readByte();
            int imageHeight = dis.readByte();

            byte isPassFiltering = dis.readByte();
            if (isPassFiltering != 0) {
                passFiltering = true;
            }
            
            // Exclusive or: true when the global setting and the per-image flag differ. For
            // example, filtering on with flag 0 gives true, and filtering on with the flag set
            // gives false.
            imagesData[i] = (filteringEnabled && !passFiltering) || (!filteringEnabled && passFiltering);
        }
        
        return imagesData;
    }

    
    /**
     * Чтение и создание базы данных
     *
     * @param texturesGroupId идентификатор группы текстур
     * @param textures массив доступных текстур
     * @return полная база данных, все что нужно для анимации
     * @throws Exception
     */
    public GLCharacterDataBase loadData(int texturesGroupId, GLTexture[] textures) throws Exception {
        // Sections must be read in file order: subimages, frames, parts, animations. A size
        // mismatch throws before that section's elements are read.
        int subimagesCount = dis.readShort();
        int elementSize = dis.readByte();
        
        if (elementSize != SUBIMAGE_DATA_SIZE){
            throwException("subimages");
        }

        SubimageData[] subimgData = new SubimageData[subimagesCount];
        for (int i = 0; i < subimagesCount; i++) {
            subimgData[i] = readSubimageData(dis);
        }

        // Built after all records are read. A subimage whose texture slot is null stays null here.
        GLSubimage[] subimages = new GLSubimage[subimagesCount];
        for (int i = 0; i < subimagesCount; i++) {
            subimages[i] = createSubimage(subimgData[i], textures);
        }

        int framesCount = dis.readShort();
        elementSize = dis.readByte();
        
        if (elementSize != FRAME_DATA_SIZE ){
            throwException("frames");
        }
        
        // Each frame gets a Sprites array sized by its part count. The parts are filled in by the
        // next section.
        GLFrame[] frames = new GLFrame[framesCount];
        for (int i = 0; i < framesCount; i++) {
            frames[i] = readFrame(i, dis);
        }

        int partsCount = dis.readShort();
        elementSize = dis.readByte();
        
        // Parts are stored as one group per frame, so the parts count must equal the frame count.
        if (elementSize != PART_DATA_SIZE  || partsCount != frames.length){
            throwException("parts");
        }
        
        for (int i = 0; i < partsCount; i++) {
            readFrameParts(frames[i], dis, subimages);
        }

        // After the count come two size bytes: header size first, then entry size.
        int animationCount = dis.readShort();
        int dataLength = dis.readByte();
        int entryLength = dis.readByte();

        if (dataLength != ANIMATION_HEADER_DATA_SIZE){
            throwException("animation headers");
        }
        if (entryLength != ANIMATION_ENTRY_DATA_SIZE){
            throwException("animation entries");
        }
        
        GLAnimation[] animations = new GLAnimation[animationCount];
        for (int i = 0; i < animationCount; i++) {
            animations[i] = readAnimation(dis, frames);
        }

        // Runs last, once every frame holds all its parts, because bounds come from the parts.
        int fCount = frames.length;
        for (int i = 0; i < fCount; i++) {
            GLFrame frame = frames[i];
            frame.checkBorders();
        }
        
        return GLCharacterDataBase.create(texturesGroupId, textures, subimages, frames, animations);
    }

    /**
     * Чтение данных для определения подизображения
     *
     * @param dis поток входных данных
     * @return данные о подизображении
     * @throws Exception
     */
    private static SubimageData readSubimageData(DataInputStream dis) throws Exception {
        // 9 bytes: an image index byte, then x, y, width and height as shorts. The index byte is
        // signed, so values above 127 come out negative.
        int imageId = dis.readByte();
        short x = dis.readShort();
        short y = dis.readShort();
        short w = dis.readShort();
        short h = dis.readShort();

        SubimageData data = new SubimageData(imageId, x, y, w, h);

        return data;
    }
    
    static class SubimageData {
        public int Id;
        public int ImageId;
        public short X, Y, Width, Height;
        
        SubimageData(int id, short x, short y, short w, short h){
            // The first argument is the image index, stored in ImageId.
            ImageId = id;
            X = x;
            Y = y;
            Width = w;
            Height = h;
        }
    }

    /**
     * Создание подизображения
     *
     * @param data данные о подизображении
     * @param textures имеющиеся в наличии текстуры
     * @return новое подизображение или null, если текстуры нет
     */
    private static GLSubimage createSubimage(SubimageData data, GLTexture[] textures) {    
        
        // Indexes the caller's textures. A null slot yields a null subimage, which GLSprite.create
        // treats as zero size.
        GLTexture texture = textures[data.ImageId];
        if (texture == null) {
            return null;
        }
        
        // The texture's pixel size turns the pixel rectangle into texture coordinates.
        GLSubimage subimage = GLSubimage.create(texture,
                data.X, data.Y, data.Width, data.Height, 
                texture.Width, texture.Height);
        
        return subimage;
    }

    /**
     * Чтение данных о кадре анимации
     *
     * @param id идентификатор кадра
     * @param dis входящая информация
     * @return полученный кадр анимации
     * @throws Exception
     */
    private static GLFrame readFrame(int id, DataInputStream dis) throws Exception {
        // The frame record is one byte: the number of parts read later in the parts section.
        int partsCount = dis.readByte();

        GLFrame frame = new GLFrame(id, partsCount);

        return frame;
    }

    /**
     * Чтение данных о частях спрайта кадра анимации
     *
     * @param frame спрайт кадра анимации
     * @param dis входные данные о кадре
     * @param subimages массив подизображений
     * @throws Exception
     */
    private static void readFrameParts(GLFrame frame, DataInputStream dis, GLSubimage[] subimages) throws Exception {
        GLSprite[] parts = frame.Sprites;
        for (int i = 0, count = parts.length; i < count; i++) {
            parts[i] = readPart(dis, subimages);
        }
    }

    /**
     * Чтение данных о части спрайта кадра анимации
     *
     * @param dis поток данных
     * @param subimages массив доступных субизображений
     * @return спрайт
     * @throws Exception
     */
    private static GLSprite readPart(DataInputStream dis, GLSubimage[] subimages) throws Exception {
        // 7 bytes: a type byte, then id, x and y as shorts. For a frame part the id is another
        // frame's index. A text part, or any other type, throws.
        byte partType = dis.readByte();
        short imageId = dis.readShort();
        short x = dis.readShort();
        short y = dis.readShort();

        GLSprite sprite;
        
        if (partType == PART_TYPE_SUBIMAGE){
            // Null if the texture was missing, which gives a zero-size sprite.
            GLSubimage subimage = subimages[imageId];
            sprite = GLSprite.create(subimage, x, y);
        } else if (partType == PART_TYPE_FRAME){
            sprite = GLSpriteFrame.create(imageId, x, y);
        } else {
            throw new RuntimeException("Not supported sprite part type!");
        }

        return sprite;
    }

    /**
     * Чтение данных об анимации
     *
     * @param dis поток входных данных
     * @param frames массив с доступными кадрами
     * @return созданная анимация
     * @throws Exception
     */
    private static GLAnimation readAnimation(DataInputStream dis, GLFrame[] frames) throws Exception {
        // The header is a frame-count byte and a length short, followed by that many short frame
        // indices.
        int animationAmount = dis.readByte();
        int length = dis.readShort();

        GLFrame[] animationFrames = new GLFrame[animationAmount];
        for (int i = 0; i < animationAmount; i++) {
            int frameId = dis.readShort();
            // Indices refer to the frames read earlier. An index out of range throws.
            animationFrames[i] = frames[frameId];
        }

        GLAnimation animation = new GLAnimation(animationFrames, length);

        return animation;
    }
    
    /**
     * Always throws, so loading never continues past a bad section size.
     */
    private static void throwException(String tag) throws RuntimeException{
        throw new RuntimeException("Cannot load header tag\""+tag+"\"");
    }
}
