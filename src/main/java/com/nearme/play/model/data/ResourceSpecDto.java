/*
 * Describes one product-like item on top of ResourceDto: identity and make, price, physical size,
 * media, tags, engagement counters and a list of spec entries. Every field is set independently,
 * and no method here derives one value from another. Primitive counters and dimensions start at
 * zero. Boxed and object fields, including price, score, reviewCount and the lists, start as null.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

import java.math.BigDecimal;
import java.util.List;

public class ResourceSpecDto extends ResourceDto {
    private String name;
    private String category;
    private String brand;
    private String material;
    private String color;
    /**
     * Size is a free-form String, separate from the numeric width, height and depth below; nothing
     * here keeps the two forms in sync.
     */
    private String size;
    private String origin;
    /**
     * Primitive int, so an unset quantity reads as 0 and cannot be told apart from a real zero.
     */
    private int quantity;
    private String model; //型号
    /**
     * BigDecimal keeps exact decimal values, so a price such as 19.90 does not pick up binary
     * rounding. It stays null until setPrice is called.
     */
    private BigDecimal price;
    private String weight;   //重量
    /**
     * Score and reviewCount are boxed, so they are null until set, unlike the int counters further
     * down.
     */
    private Integer score;
    private Integer reviewCount;

    /**
     * The three dimensions are ints that default to 0; this class fixes no unit for them.
     */
    private int width;    //尺寸-宽度
    private int height;  //尺寸-高度
    private int depth;   //尺寸-厚度

    /**
     * Spec entries are kept by reference as given to setSpecItems, so later changes to that list
     * reach this object.
     */
    private List<LinkInfoDto> specItems;

    private String videoUrl;
    /**
     * Image addresses as a list, next to the single videoUrl; null until setImages is called.
     */
    private List<String> images;
    private String description;

    private String tag; //标签
    /**
     * The tags list is separate from the single tag string above; setting one does not touch the
     * other.
     */
    private List<String> tags;
    private String url; //跳转链接
    private String label;
    /**
     * These engagement counters are primitive ints that start at 0, and each setter overwrites its
     * value; nothing here increments them.
     */
    private int favorites;
    private int comments;//评论
    private int views;  //浏览
    private int likes;
    private int rank;
    private int sales; //销量

    public void setLabel(String label) {
        this.label = label;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * BigDecimal is immutable, so sharing the caller's instance cannot let it change afterwards.
     */
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Returns the stored list itself, or null if setSpecItems was never called.
     */
    public List<LinkInfoDto> getSpecItems() {
        return specItems;
    }

    public String getBrand() {
        return brand;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getWidth() {
        return width;
    }

    public int getComments() {
        return comments;
    }

    public String getDescription() {
        return description;
    }

    public int getDepth() {
        return depth;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setReviewCount(Integer reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Stores the caller's list without copying it.
     */
    public void setSpecItems(List<LinkInfoDto> specItems) {
        this.specItems = specItems;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
