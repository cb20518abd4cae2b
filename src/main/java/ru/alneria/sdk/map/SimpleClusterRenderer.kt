package ru.alneria.sdk.map

/**
 * Класс для отрисовки группы [SimpleClusterObject]
 */
public interface SimpleClusterRenderer {
    /**
     * Абстрактная функция для отрисовки группы обычных объектов, возвращает описание внешнего вида кластера.
     *
     * @param cluster экземпляр класса, который нужно нарисовать, на основе которых построена пачка
     *
     * @return Опции отрисовки кластера
     */
    public fun renderCluster(cluster: SimpleClusterObject): SimpleClusterOptions
}
